package app.command

/** A command of the danmaku overlay, registered by its kind (see OverlayController.enqueue). */
class Command(val kind: Int)
