/*
 * Turns a VideoItem into the strings of a CoverInfo card. buildCardInfo first classifies the item
 * as bangumi, live or history from its bvid prefix, ids and stats. It then picks the duration and
 * metric texts for that class using formatDuration and formatCount, and formats the publish date
 * with the LogFormats zone and short formatter.
 */
package app.tabs;

import com.dalnedex.app.data.model.response.VideoItem;

import java.time.Instant;
import java.time.ZoneId;

import app.diagnostics.LogFormats;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class VideoItemFormatter {

    public static final String formatCount(int count) {
        // Counts of 10000 or more use the w unit with one truncated decimal: 123456 gives 12.3w
        // and 120000 gives 12w. Smaller counts, negatives included, print as they are.
        if (count >= 10000) {
            int i1 = count / 10000;
            int i2 = (count % 10000) / 1000;
            if (i2 == 0) return i1 + "w";
            return i1 + "." + i2 + "w";
        }
        return String.valueOf(count);
    }

    public static final String formatDuration(int seconds) {
        // Zero or less gives the placeholder. 3725 gives 1:02:05 and 125 gives 02:05: hours are
        // not padded, but minutes and seconds are.
        if (seconds <= 0) return "--:--";
        int minutes = seconds / 60;
        int remSec = seconds % 60;
        String sec = remSec < 10 ? "0" + remSec : String.valueOf(remSec);
        if (minutes >= 60) {
            int hours = minutes / 60;
            int remMin = minutes % 60;
            String min = remMin < 10 ? "0" + remMin : String.valueOf(remMin);
            return hours + ":" + min + ":" + sec;
        }
        String min = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        return min + ":" + sec;
    }

    public static final CoverInfo buildCardInfo(VideoItem item, boolean history) {
        boolean isBangumi = StringsKt.startsWith(item.getBvid(), "ss", false) ||
                StringsKt.startsWith(item.getBvid(), "ep", false);
        boolean isLive = !isBangumi && item.getAid() == 0L && item.getCid() == 0L && item.getDuration() <= 0;
        // Without the history flag, an item counts as history only if it is not live, has a
        // positive view_at, and has no positive view or danmaku count.
        boolean isHistory = !isBangumi && (history || !(isLive || item.getView_at() <= 0L
                || item.getStat().getView() > 0 || item.getStat().getDanmaku() > 0));

        String durationText;
        if (isBangumi) {
            durationText = item.getCollectionSubtitle();
            if (StringsKt.isBlank(durationText)) durationText = "番剧";
        } else if (isLive) {
            durationText = "直播中";
        } else {
            durationText = formatDuration(item.getDuration());
        }

        String metricText;
        if (isBangumi) {
            metricText = "";
        } else if (isHistory) {
            // Progress is clamped to 0..duration, so a progress past the end shows the full
            // duration.
            metricText = (item.getProgress() > 0 && item.getDuration() > 0)
                    ? "已看 " + formatDuration(RangesKt.coerceIn(item.getProgress(), 0, item.getDuration()))
                    : "观看记录";
        } else if (isLive) {
            metricText = "在线 " + formatCount(item.getStat().getView());
        } else {
            metricText = "播放 " + formatCount(item.getStat().getView()) + "  弹幕 " + formatCount(item.getStat().getDanmaku());
        }

        String dateText = "";
        long pubdate = item.getPubdate();
        ZoneId zoneId = LogFormats.INSTANCE.getZoneId();
        if (pubdate > 0L) {
            // A formatting failure leaves the date empty.
            Object formatted;
            try {
                formatted = LogFormats.INSTANCE.getShortDateFormatter().format(Instant.ofEpochSecond(pubdate).atZone(zoneId));
            } catch (Throwable e) {
                formatted = ResultKt.createFailure(e);
            }
            if (!(formatted instanceof Result.Failure)) {
                dateText = (String) formatted;
            }
        }

        return new CoverInfo(item.getPic(), item.getTitle(), item.getOwner().getName(), item.getOwner().getFace(), dateText, metricText, durationText, history);
    }
}
