/*
 * Hides the view when a question has no image, otherwise shows it and has Glide load that file
 * from the bundled assets images folder.
 */
package cz.calbetix.test.model

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import cz.calbetix.test.model.json.QuestionJson

object QuestionImageLoader {

    fun loadImage(ctx: Context, imageView: ImageView, question: QuestionJson) {
        if (question.image == null) {
            imageView.visibility = View.GONE
            return
        }

        // Reset because an earlier call may have left this same view GONE.
        imageView.visibility = View.VISIBLE
        val uri = Uri.parse("file:///android_asset/images/${question.image}")
        Glide.with(ctx).load(uri).into(imageView)
    }
}
