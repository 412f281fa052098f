/*
 * Contract between the training screen and its presenter: the view displays the steps, training,
 * progress and errors, and the presenter loads data and submits the step.
 */
package br.com.mitario.ui.training

import br.com.mitario.data.entity.Training

interface TrainingContract {

    interface View {
        fun setStepIndicator(totalSignUpSteps: Int, actualSignUpStepNumber: Int)
        fun setTraining(training: Training)
        fun showProgress()
        fun hideProgress()
        fun showToast(message: Int)
        fun initializeYouTubePlayer()
        fun close()
    }

    interface Presenter {
        fun setPreSignUpOnDriver()
        fun loadTraining()
        fun loadStep()
    }
}
