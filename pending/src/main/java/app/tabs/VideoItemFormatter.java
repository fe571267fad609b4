package app.tabs;

import com.dalnedex.app.data.model.response.VideoItem;

import java.time.Instant;
import java.time.ZoneId;

import app.diagnostics.LogFormats;
import app.text.StringConcat;
import app.util.CommonHelpers;

public abstract class VideoItemFormatter {

    static {
        h0.e_2 colors = h0.f_2.a;
        u1.u_2[] gradientColors = new u1.u_2[2];
        long first = u1.u_2.h_2;
        gradientColors[0] = new u1.u_2(first);
        long second = u1.z_2.d(3422552064L);
        gradientColors[1] = new u1.u_2(second);
        m5.h.i(ld.l_2.V(gradientColors), 0.0F, 14);
    }

    /**
     * Counts of 10000 and up use the unit w with one truncated decimal, so 12345 gives 1.2w. A
     * zero decimal, as in 10999, goes through joinWithUnit instead.
     */
    public static final String formatCount(int count) {
        if (count >= 10000) {
            int i1 = count / 10000;
            int i2 = (count % 10000) / 1000;
            if (i2 == 0) return StringConcat.joinWithUnit(i1, "w");
            return i1 + "." + i2 + "w";
        }
        return String.valueOf(count);
    }

    /**
     * Non-positive input gives --:--. 3725 seconds gives 1:02:05. Hours are never padded, while
     * minutes and seconds are.
     */
    public static final String formatDuration(int seconds) {
        if (seconds <= 0) return "--:--";
        int minutes = seconds / 60;
        int remSec = seconds % 60;
        String sec = remSec < 10 ? StringConcat.prefixedInt("0", remSec) : String.valueOf(remSec);
        if (minutes >= 60) {
            int hours = minutes / 60;
            int remMin = minutes % 60;
            String min = remMin < 10 ? StringConcat.prefixedInt("0", remMin) : String.valueOf(remMin);
            return hours + ":" + min + ":" + sec;
        }
        String min = minutes < 10 ? StringConcat.prefixedInt("0", minutes) : String.valueOf(minutes);
        return StringConcat.joinThree(min, ":", sec);
    }

    public static final CoverInfo buildCardInfo(VideoItem item, boolean history) {
        // Bangumi is decided by the bvid checks against ss and ep. A bangumi entry never counts as
        // live or as history.
        boolean isBangumi = ee.q_2.m0(item.getBvid(), "ss", false) ||
                ee.q_2.m0(item.getBvid(), "ep", false);
        boolean isLive = !isBangumi && item.getAid() == 0L && item.getCid() == 0L && item.getDuration() <= 0;
        // Without the history flag, an entry counts as history only if it is not live, view_at is
        // positive, and both view and danmaku counts are zero.
        boolean isHistory = !isBangumi && (history || !(isLive || item.getView_at() <= 0L
                || item.getStat().getView() > 0 || item.getStat().getDanmaku() > 0));

        String durationText;
        if (isBangumi) {
            durationText = item.getCollectionSubtitle();
            if (ee.j_2.A0(durationText)) durationText = "番剧";
        } else if (isLive) {
            durationText = "直播中";
        } else {
            durationText = formatDuration(item.getDuration());
        }

        String metricText;
        if (isBangumi) {
            metricText = "";
        } else if (isHistory) {
            // Progress is clamped to 0 through duration, so the watched time never exceeds the
            // length.
            metricText = (item.getProgress() > 0 && item.getDuration() > 0)
                    ? StringConcat.concatStrings("已看 ", formatDuration(CommonHelpers.coerceInInt(item.getProgress(), 0, item.getDuration())))
                    : "观看记录";
        } else if (isLive) {
            metricText = StringConcat.concatStrings("在线 ", formatCount(item.getStat().getView()));
        } else {
            metricText = "播放 " + formatCount(item.getStat().getView()) + "  弹幕 " + formatCount(item.getStat().getDanmaku());
        }

        String dateText = "";
        long pubdate = item.getPubdate();
        ZoneId zoneId = LogFormats.zoneId;
        if (pubdate > 0L) {
            // A formatting failure leaves the date empty.
            Object formatted;
            try {
                formatted = LogFormats.shortDateFormatter.format(Instant.ofEpochSecond(pubdate).atZone(zoneId));
            } catch (Throwable e) {
                formatted = cf.g_2.w(e);
            }
            if (!(formatted instanceof kd.n_2)) {
                dateText = (String) formatted;
            }
        }

        // Passes the caller's history flag, not the derived isHistory.
        return new CoverInfo(item.getPic(), item.getTitle(), item.getOwner().getName(), item.getOwner().getFace(), dateText, metricText, durationText, history);
    }
}
