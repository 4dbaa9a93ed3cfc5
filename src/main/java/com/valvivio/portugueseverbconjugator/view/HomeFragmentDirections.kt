package com.valvivio.portugueseverbconjugator.view

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valvivio.portugueseverbconjugator.R

/** The home screen's navigation actions, as Safe Args would generate them. */
class HomeFragmentDirections private constructor() {
    companion object {
        fun actionHomeDestToWordinTheContextFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_home_dest_to_wordinTheContextFragment)
    }
}
