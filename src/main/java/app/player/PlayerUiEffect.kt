package app.player

/** The controls' effects that carry no value: leave the player, and end the seek preview. */
object PlayerUiEffect {
    object NavigateBack : PlayerEffect

    object ResetTimerEffect : PlayerEffect
}
