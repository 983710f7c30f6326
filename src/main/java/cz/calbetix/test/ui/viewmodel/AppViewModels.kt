package cz.calbetix.test.ui.viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import state.AppViewModel

/** The AppViewModel of the current ViewModelStoreOwner (the activity). */
@Composable
fun appViewModel(): AppViewModel = viewModel()
