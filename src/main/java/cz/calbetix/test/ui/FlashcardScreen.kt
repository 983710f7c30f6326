/*
 * Shows one flashcard resource by parsing its JSON asset into a tree of groups, then browsing that
 * tree with a NavHost local to this screen. Each route after the root carries the path of item
 * indexes from the root group down to the shown subgroup. Each level lists its child groups as
 * clickable rows with their leaf counts, followed by every flashcard found anywhere beneath it.
 * The top bar's back action steps up this inner history first and calls onBackClick only when
 * already at the root.
 */
package cz.calbetix.test.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

import com.google.gson.Gson

import cz.calbetix.test.model.json.FlashcardGroupJson
import cz.calbetix.test.model.json.FlashcardJson
import cz.calbetix.test.model.json.ResourceJson

import java.io.InputStream
import java.io.InputStreamReader

/**
 * Entry point for flashcard resources.
 */
@Composable
fun FlashcardScreen(
    resource: ResourceJson,
    onBackClick: () -> Unit
) {
    // The resource file name is relative to the flashcard asset folder, so "traffic_signs.json"
    // resolves to "flashcard/traffic_signs.json".
    val assetPath = "flashcard/${resource.file}"

    // Parse the JSON file at composition time.
    val flashcardGroup: FlashcardGroupJson = run {
        val context = LocalContext.current
        val stream: InputStream = context.assets.open(assetPath)
        val reader = InputStreamReader(stream)
        // use closes the reader, and with it the asset stream, once Gson has mapped the JSON onto
        // FlashcardGroupJson, even if parsing throws.
        reader.use { Gson().fromJson(it, FlashcardGroupJson::class.java) }
    }

    // This controller belongs to this screen, so its back stack holds only the drill-down steps
    // inside this one resource.
    val navController = rememberNavController()

    Scaffold(
        topBar = {
            MyTopAppBar(
                title = resource.title,
                shortcut = resource.shortcut,
                onBackClick = { navigateBackOrCallBack(navController, onBackClick) },
            )
        },
        bottomBar = {},
    ) { paddingValues ->
        NavHost(
            navController = navController,
            startDestination = "flashcardResource"
        ) {
            // The root level starts with an empty index path, so a tap here produces a one-index
            // route such as "flashcardResource/3".
            composable("flashcardResource") {
                Box(modifier = Modifier.padding(paddingValues)) {
                    FlashcardResourceGroup(
                        json = flashcardGroup,
                        indexes = intArrayOf(),
                        navController = navController,
                    )
                }
            }
            composable(
                route = "flashcardResource/{indexes}",
                arguments = listOf(navArgument("indexes") { type = NavType.StringType })
            ) { backStackEntry ->
                Box(modifier = Modifier.padding(paddingValues)) {
                    // The argument is the comma-joined path built by navigateToIndexes; for
                    // example, "2,0" means root.items[2].group, then that group's items[0].group.
                    val indexesStr = backStackEntry.arguments?.getString("indexes")!!
                    // Each part must parse as an integer; toInt throws otherwise, and the fold
                    // below throws if an index points to an entry without a group.
                    val indexes = indexesStr.split(",").map { it.toInt() }.toIntArray()
                    // Walk down the group tree along the selected indexes.
                    val group = indexes.fold(flashcardGroup) { group, idx ->
                        group.items[idx].group!!
                    }
                    // The full path is passed on so that taps at this level extend it by one more
                    // index, not restart from the root.
                    FlashcardResourceGroup(
                        json = group,
                        indexes = indexes,
                        navController = navController,
                    )
                }
            }
        }
    }
}

@Composable
private fun FlashcardResourceGroup(
    json: FlashcardGroupJson,
    indexes: IntArray,
    navController: NavHostController,
) {
    // The flattening is recursive, so a group's screen also lists every flashcard inside all of
    // its nested subgroups.
    val allFlashcards = collectFlashcards(json)

    LazyColumn(modifier = Modifier.background(Color(0xFFEEEEEE))) {
        // The header item holds the title and a card that lists only the entries that are groups;
        // flashcard entries are skipped here and shown in the list below.
        item {
            Text(
                text = json.title,
                style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Bold),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp)
            )

            Card(
                modifier = Modifier
                    .padding(16.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color.White,
                    disabledContainerColor = Color.White,
                )
            ) {
                json.items.forEachIndexed { i, entry ->
                    entry.group?.let { group ->
                        ListItem(
                            modifier = Modifier.clickable {
                                // i counts all entries in json.items, including flashcard entries,
                                // so it is the same index the fold uses when this route is opened.
                                navigateToIndexes(navController, indexes, i)
                            },
                            colors = ListItemDefaults.colors(containerColor = Color.White),
                            headlineContent = { Text(group.title) },
                            trailingContent = { Text("${group.getFlashcardCount()}") },
                        )
                    }
                }
            }
        }
        // Each flashcard row is followed by a divider inset by 96dp, which is 16dp row padding
        // plus the 64dp image plus the 16dp text padding, so the line starts under the text
        // column.
        items(allFlashcards.size) { index ->
            FlashcardCard(flashcard = allFlashcards[index])
            Box(modifier = Modifier.background(Color.White)) {
                HorizontalDivider(modifier = Modifier.padding(start = 96.dp))
            }
        }
    }
}

@Composable
private fun FlashcardCard(flashcard: FlashcardJson) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Column {
            // Image
            val imagePath = "flashcard/images/${flashcard.image}"
            coil.compose.AsyncImage(
                model = "file:///android_asset/$imagePath",
                contentDescription = "",
                modifier = Modifier
                    .width(64.dp)
                    .heightIn(max = 96.dp)
                    .padding(top = 8.dp),
            )

            // The order label sits centered under the image, in the same 64dp-wide column.
            Text(
                text = flashcard.order,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 6.dp),
                color = MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.labelSmall,
            )
        }

        // Text
        Column(
            modifier = Modifier.padding(start = 16.dp)
        ) {
            // The subtitle and the body text stack in the second column, which takes the width
            // left after the image column.
            Text(
                text = flashcard.subtitle,
                style = MaterialTheme.typography.bodyLarge.copy(
                    fontWeight = FontWeight.SemiBold
                ),
            )
            Text(
                text = flashcard.text,
                color = MaterialTheme.colorScheme.secondary,
            )
        }
    }
}

// ── Helpers ───────────────────────────────────────────────────────

/** Collects all leaf FlashcardJson entries from a group tree. */
private fun collectFlashcards(json: FlashcardGroupJson): List<FlashcardJson> =
    json.items.flatMap { entry ->
        entry.flashcard?.let { listOf(it) }
            ?: entry.group?.let { collectFlashcards(it) }
            ?: emptyList()
    }

/** Recursively counts all leaf flashcards under a group. */
private fun FlashcardGroupJson.getFlashcardCount(): Int =
    items.sumOf { entry ->
        entry.group?.getFlashcardCount() ?: 1
    }

/**
 * Appends the tapped index to the current path; for example, indexes [2] and index 0 give
 * "flashcardResource/2,0", and an empty path with index 3 gives "flashcardResource/3".
 */
private fun navigateToIndexes(navController: NavHostController, indexes: IntArray, index: Int) {
    navController.navigate("flashcardResource/${(indexes + index).joinToString(",")}")
}

/**
 * A previous entry exists only after at least one drill-down inside this screen, so back first
 * returns to the parent group and leaves the screen only from the root.
 */
private fun navigateBackOrCallBack(navController: NavHostController, onBackClick: () -> Unit) {
    if (navController.previousBackStackEntry != null) {
        navController.popBackStack()
    } else {
        onBackClick()
    }
}

// ── Compose previews ──────────────────────────────────────────────

@Preview(showBackground = true)
@Composable
fun FlashcardPreview() {
    // The image name is looked up under flashcard/images, so the preview shows a picture only if
    // that asset exists.
    FlashcardCard(
        flashcard = FlashcardJson(
            order = "Ex 1",
            subtitle = "Example title",
            text = "Example text that is longer that the other text " +
                "even more that you could imagine in the beginning.",
            image = "A_1a.png"
        )
    )
}

@Preview(showBackground = true)
@Composable
fun FlashcardScreenPreview() {
    // This preview composes the full screen, which opens flashcard/traffic_signs.json from assets
    // during composition, so the file has to be present for the preview to render.
    FlashcardScreen(
        resource = ResourceJson(
            shortcut = "E",
            type = ResourceJson.Type.FLASHCARD,
            title = "Example flashcard",
            source = "Example source",
            file = "traffic_signs.json",
        ),
        onBackClick = {}
    )
}
