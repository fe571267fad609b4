package com.dalnedex.app.ui.detail

/**
 * A focus action the detail screen keeps pending until its target can take focus: FocusPlayButton
 * or RestoreCommentKey.
 */
abstract class CommentAction
