/*
 * Shows a bottom sheet that lists additional charges in a RecyclerView. On view creation the
 * charges container slides up, and the transparent backdrop becomes visible once the slide ends.
 * Tapping a charge reports it to the listener and then closes the sheet through removeFragment,
 * which the adapter receives as a function reference. Tapping the backdrop closes the sheet
 * without reporting anything.
 */
package br.com.mitario.ui.ride.aditionalcharges

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import br.com.mitario.R
import br.com.mitario.domain.AdditionalCharge
import com.zopim.android.sdk.anim.AnimationListenerAdapter

/**
 * Charges and listener come through the constructor, not through arguments, so the lint check for
 * fragment constructors is silenced. The framework recreates the sheet after a rotation or a process
 * restart through the no-argument constructor, without them, and the recreated sheet removes itself.
 */
@SuppressLint("ValidFragment")
class AddExtraChargeBottomFragment: Fragment {

    private lateinit var chargesContainer: LinearLayout
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var transparentView: View
    val listener: OnAdditionalValueSelectedListener
    /**
     * Assigned when the slide-up starts; only its own end callback reads it again.
     */
    lateinit var animationSlideUp: Animation

    private val additionalCharges: List<AdditionalCharge>

    constructor(additionalCharges: List<AdditionalCharge>, listener: OnAdditionalValueSelectedListener) : super() {
        this.listener = listener
        this.additionalCharges = additionalCharges
    }

    /**
     * Supplies an empty charge list and a listener that ignores selections, so a recreated sheet
     * has no rows and reports nothing.
     */
    constructor() : this(emptyList(), object : OnAdditionalValueSelectedListener {
        override fun onAdditionalValueSelected(additionalChargeValue: AdditionalCharge) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) removeFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.extra_charge_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rvCharges = view.findViewById(R.id.rv_extra_charge) as RecyclerView
        rvCharges.layoutManager = LinearLayoutManager(activity)
        // The adapter is set only while an activity is attached; otherwise the list stays without
        // an adapter.
        activity?.let { context ->
            rvCharges.adapter = AdditionalChargesAdapter(additionalCharges = this.additionalCharges,
                    listener = this.listener, context = context, clickListener = this::removeFragment)
        }
        transparentView = view.findViewById(R.id.v_transparent)
        // Closes the sheet without calling the listener, unlike a tap on a charge.
        transparentView.setOnClickListener {
            removeFragment()
        }
        chargesContainer = view.findViewById(R.id.charges_container)
        animateContainerSlideUp()
    }

    private fun removeFragment() {
        // Every call is a safe call, so nothing happens when no fragment manager is attached.
        // commit schedules the removal rather than running it at once.
        this.fragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    private fun animateContainerSlideUp() {
        animationSlideUp = AnimationUtils.loadAnimation(activity, R.anim.slide_up)
        animationSlideUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // Swaps in a listener with no behaviour, so if this animation object is started
                // again it does not repeat this end handling.
                animationSlideUp.setAnimationListener(object :AnimationListenerAdapter() {})
                // The backdrop is shown only after the container has finished sliding up.
                transparentView.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }
        })
        chargesContainer.startAnimation(animationSlideUp)
    }

    interface OnAdditionalValueSelectedListener {
        fun onAdditionalValueSelected(additionalChargeValue: AdditionalCharge)
    }
}
