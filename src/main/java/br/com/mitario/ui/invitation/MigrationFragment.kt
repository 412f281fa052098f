/*
 * Displays one migration banner: the image URL comes from the fragment arguments and Glide loads
 * it into the banner view. A loading spinner stays visible until the image arrives. newInstance
 * stores the URL in the arguments, so a recreated fragment can read it again.
 */
package br.com.mitario.ui.invitation

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import br.com.mitario.R
import br.com.mitario.ui.GlideApp

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class MigrationFragment : Fragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_migration, container, false)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The URL is the one newInstance stored in the arguments.
        arguments?.getString(ARG_IMAGE_URL).also {
            GlideApp.with(this)
                    .load(Uri.parse(it))
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>?,
                                isFirstResource: Boolean
                        ) = true

                        override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                        ): Boolean {
                            // Hides the spinner before the image is set, since returning false
                            // lets Glide place the drawable into the ImageView.
                            requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
                            return false
                        }

                    })
                    .into(requireView().findViewById<ImageView>(R.id.iv_banner))
        }
    }

    // Support Fragment 28 has no requireView(): the same contract, the view or an
    // IllegalStateException once it is gone.
    private fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    companion object {

        private const val ARG_IMAGE_URL = "arg_image_url"

        // Putting the URL in the arguments, rather than a field, keeps it available when the
        // fragment is recreated from saved state.
        fun newInstance(imageUrl: String) = MigrationFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_IMAGE_URL, imageUrl)
            }
        }

    }

}
