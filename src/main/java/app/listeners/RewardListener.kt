/*
 * Single callback that hands a selected Reward to its implementer.
 */
package app.listeners

import com.garritra.models.Reward

interface RewardListener {
    fun onRewardSelected(reward: Reward)
}
