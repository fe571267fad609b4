/*
 * Holds an immutable snapshot of the live player screen: room and stream metadata, quality and
 * line choices, mode keys with their labels, and loading, switching, error and status flags. The
 * defaults describe a room that is still loading with no data, with mode keys taken from LiveUtils
 * defaults and the player core preset to Media3.
 */
package app.liveplayer

/**
 * Each key field is paired with a label field, so a copy that changes one should change the other
 * to keep them in step.
 */
data class LivePlayerUiState(
    val roomId: Long = 0L,
    val realRoomId: Long = 0L,
    val title: String = "",
    val anchorName: String = "",
    val cover: String = "",
    val areaName: String = "",
    val onlineText: String = "",
    val qualityOptions: List<LiveQualityOption> = emptyList(),
    val selectedQuality: Int = 0,
    val selectedQualityLabel: String = "",
    val lineOptions: List<String> = emptyList(),
    val selectedLineKey: String = "",
    val selectedLineLabel: String = "",
    val bitrateModeKey: String = LiveUtils.defaultResizeMode.key,
    val bitrateModeLabel: String = LiveUtils.defaultResizeMode.label,
    val audioBalanceKey: String = LiveUtils.defaultOverlayPosition.key,
    val audioBalanceLabel: String = LiveUtils.defaultOverlayPosition.label,
    val playerCoreKey: String = "media3",
    val playerCoreLabel: String = "Media3",
    val streamProtocolLabel: String = "",
    val streamFormatLabel: String = "",
    val streamCodecLabel: String = "",
    val streamHostLabel: String = "",
    val isLoading: Boolean = true,
    val isSwitchingStream: Boolean = false,
    val errorMessage: String? = null,
    val statusMessage: String? = null,
    val streamUrl: String = "",
)
