/*
 * Builds the app's root Compose UI. It is a navigation host that maps typed routes to screens,
 * plus startup logic that checks the stored user name, asks for a name through a save-document
 * launcher when export is available, and commits view-model data once a non-empty name is set.
 * Navigation always begins at the splash route, which then replaces itself with the welcome screen
 * or the main menu depending on whether a name exists. Question pages commit the view model before
 * they leave.
 */
package cz.calbetix.test.ui.app

import export.ExportFeature
import export.SaveDocumentContract
import state.AppViewModel
import state.NameValidator
import strings.Messages
import android.app.Activity
import android.widget.Toast
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import cz.calbetix.test.model.json.ResourceJson
import cz.calbetix.test.ui.MainMenuScreen
import cz.calbetix.test.ui.QuestionGroupDetailScreen
import cz.calbetix.test.ui.QuestionPageScreen
import cz.calbetix.test.ui.SplashScreen
import cz.calbetix.test.ui.WelcomeScreen
import cz.calbetix.test.ui.evaluation.EvaluationScreen
import cz.calbetix.test.ui.question.QuestionPageStrategy
import cz.calbetix.test.ui.resources.flashcard.FlashcardScreen
import cz.calbetix.test.ui.resources.law.LawScreen
import cz.calbetix.test.ui.resources.markdown.MarkdownResourceScreen
import cz.calbetix.test.ui.settings.SettingsScreen
import cz.calbetix.test.ui.viewmodel.appViewModel

@Composable
internal fun MyApp(
    viewModel: AppViewModel = appViewModel(),
) {
    val navController = rememberNavController()

    // Used as the context for the confirmation Toast shown by the launcher callback.
    val activity = (LocalActivity.current as Activity)
    // The callback acts only on a non-null result, which becomes the user name. If the welcome
    // screen is still showing, the user is then sent on to the main menu.
    val resultLauncher = rememberLauncherForActivityResult(SaveDocumentContract) {
        if (it != null) {
            viewModel.name = it
            Toast.makeText(activity, Messages.nameSet, Toast.LENGTH_LONG).show()

            if (isOnRoute(navController, WelcomeRoute)) {
                // This is a plain navigate, so the welcome entry stays on the back stack under the
                // main menu.
                navController.navigate(MainMenuRoute)
            }
        }
    }

    // Runs once when MyApp enters composition. Validation runs before the emptiness check, so a
    // stored name that NameValidator rejects (returns null for) is cleared and also triggers the
    // prompt.
    LaunchedEffect(Unit) {
        // reset the name if not valid
        if (viewModel.name.isNotEmpty() && NameValidator.validate(viewModel.name) == null) {
            viewModel.name = ""
        }
        // spawn an intent to select the user name
        if (viewModel.name.isEmpty() && ExportFeature.isAvailable()) {
            resultLauncher.launch(Unit)
        }
    }

    // Keyed on the name, so it reruns after every change. Example: a rejected name "x" is reset to
    // "", and the rerun with "" neither resets nor commits.
    LaunchedEffect(viewModel.name) {
        // reset the name if not valid
        if (viewModel.name.isNotEmpty() && NameValidator.validate(viewModel.name) == null) {
            viewModel.name = ""
        }
        // commit the data whenever a name is set
        if (viewModel.name.isNotEmpty()) {
            viewModel.commit()
        }
    }

    // startRoute always gives SplashRoute. The real first screen is picked only when the splash
    // finishes.
    NavHost(navController, startRoute(viewModel)) {
        composable<SplashRoute> {
            // Popping the splash first keeps Back on the next screen from returning to it.
            SplashScreen(
                onFinished = {
                    navController.popBackStack()
                    navController.navigate(startDestination(viewModel))
                },
            )
        }
        composable<WelcomeRoute> {
            WelcomeScreen(
                onContinue = {
                    navController.popBackStack()
                    navController.navigate(MainMenuRoute)
                }
            )
        }
        composable<MainMenuRoute> {
            MainMenuScreen(
                onGroupClick = { group -> navController.navigate(QuestionGroupRoute(group.id)) },
                onResourceClick = { resource ->
                    when (resource.type) {
                        // Any other resource type reaches error() inside the click handler and
                        // throws IllegalStateException.
                        ResourceJson.Type.MARKDOWN -> navController.navigate(MarkdownRoute(resource.id))
                        ResourceJson.Type.FLASHCARD -> navController.navigate(FlashcardRoute(resource.id))
                        ResourceJson.Type.LAW -> navController.navigate(LawRoute(resource.id))
                        else -> error("Unsupported resource type ${resource.type}")
                    }
                },
                onFlashcardsClick = { navController.navigate(SettingsRoute) },
                onExamClick = { navController.navigate(QuestionPageRoute(QuestionPageStrategy.Exam)) },
                onQuestionClick = { id -> navController.navigate(QuestionPageRoute(QuestionPageStrategy.View, id)) },
            )
        }
        composable<SettingsRoute> {
            SettingsScreen(onBack = { navController.navigateUp() })
        }
        // toRoute decodes the typed route arguments stored in this back stack entry.
        composable<QuestionGroupRoute> { backStack ->
            val detail = backStack.toRoute<QuestionGroupRoute>()

            QuestionGroupDetailScreen(
                group = detail.id,
                onQuestionClick = { question -> navController.navigate(QuestionPageRoute(QuestionPageStrategy.View, question)) },
                onBack = { navController.navigateUp() },
                onFeedback = { navController.navigate(QuestionPageRoute(QuestionPageStrategy.Feedback)) },
            )
        }
        composable<MarkdownRoute> { backStack ->
            val detail = backStack.toRoute<MarkdownRoute>()

            MarkdownResourceScreen(
                resource = detail.id,
                onBack = { navController.navigateUp() },
            )
        }
        composable<FlashcardRoute> { backStack ->
            val detail = backStack.toRoute<FlashcardRoute>()

            FlashcardScreen(
                resource = detail.id,
                onBack = { navController.navigateUp() },
            )
        }
        composable<LawRoute> { backStack ->
            val detail = backStack.toRoute<LawRoute>()

            LawScreen(
                resource = detail.id,
                onBack = { navController.navigateUp() },
            )
        }
        composable<QuestionPageRoute>  { backStack ->
            val detail = backStack.toRoute<QuestionPageRoute>()

            // Both exits commit first. onFinish also pops the question page, so Back from the
            // evaluation skips it.
            QuestionPageScreen(
                strategy = detail.strategy,
                id = detail.id,
                onBack = {
                    viewModel.commit()
                    navController.navigateUp()
                },
                onFinish = {
                    viewModel.commit()
                    navController.popBackStack()
                    navController.navigate(EvaluationRoute)
                },
            )
        }
        composable<EvaluationRoute> {
            EvaluationScreen(
                onQuestionClick = { id -> navController.navigate(QuestionPageRoute(QuestionPageStrategy.View, id)) },
                onBack = { navController.navigateUp() },
            )
        }
    }
}

/**
 * An empty name gives WelcomeRoute and any other name gives MainMenuRoute. Because it is read when
 * the splash finishes, it sees any name set meanwhile by the launcher or reset by the effects.
 */
internal fun startDestination(appViewModel: AppViewModel): Any = if (appViewModel.name.isEmpty()) WelcomeRoute else MainMenuRoute
fun startRoute(appViewModel: AppViewModel): Any = SplashRoute
