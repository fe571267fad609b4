/*
 * A no-argument factory whose kind, fixed at construction, selects what invoke returns. Kind 1
 * gives a new MediaType(0, 0) and kind 2 a new HttpClient. Kinds 3 to 28 give a serializer taken
 * from a static accessor of a response model class. Any other value gives the video-list
 * serializer of Dash. Kind 0 only reads a static field and returns null.
 * Defaults.rememberDefaultState uses kind 1 as the initial-value factory for rememberSaveable.
 */
package app.coroutines.actions;

import app.compose.core.MediaType;

import com.dalnedex.app.data.model.response.AiAudioInfo;
import com.dalnedex.app.data.model.response.AiModelResult;
import com.dalnedex.app.data.model.response.AiOutline;
import com.dalnedex.app.data.model.response.AiSubtitle;
import com.dalnedex.app.data.model.response.ArticleViewData;
import com.dalnedex.app.data.model.response.BangumiDetail;
import com.dalnedex.app.data.model.response.BangumiIndexData;
import com.dalnedex.app.data.model.response.BangumiSearchData;
import com.dalnedex.app.data.model.response.BangumiSearchItem;
import com.dalnedex.app.data.model.response.BangumiTimelineResponse;
import com.dalnedex.app.data.model.response.BangumiVideoInfo;
import com.dalnedex.app.data.model.response.CodecInfo;
import com.dalnedex.app.data.model.response.CookieInfo;
import com.dalnedex.app.data.model.response.DanmakuThumbupStatsResponse;
import com.dalnedex.app.data.model.response.Dash;

import composeruntime.ProvidedLocal;

import functions.Function0;

import network.HttpClient;

public final class ModelFactory implements Function0 {
   /**
    * Selects the switch branch; a value outside 0 to 28 falls through to the default branch.
    */
   public final int kind;

   public ModelFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0: {
         // only reads the static field so that its holder gets initialised
         ProvidedLocal owner = BackPressedOwners.localOwner;
         return null;
      }
      case 1:
         // A new MediaType is built on each call; keeping it is the caller's job, as Defaults does
         // with remember.
         return new MediaType(0, 0);
      case 2:
         // Each call returns a new HttpClient instance.
         return new HttpClient();
      case 3:
         // From here to case 28, each branch returns whatever the named static accessor gives.
         return AiAudioInfo.createItemsSerializer();
      case 4:
         return AiModelResult.outlineSerializer();
      case 5:
         return AiModelResult.subtitleSerializer();
      case 6:
         return AiOutline.partOutlineSerializer();
      case 7:
         return AiSubtitle.childSerializer();
      case 8:
         return ArticleViewData.firstChildSerializer();
      case 9:
         return ArticleViewData.thirdChildSerializer();
      case 10:
         return ArticleViewData.secondChildSerializer();
      case 11:
         return BangumiDetail.thirdChildSerializer();
      case 12:
         return BangumiDetail.firstChildSerializer();
      case 13:
         return BangumiDetail.fourthChildSerializer();
      case 14:
         return BangumiDetail.secondChildSerializer();
      case 15:
         return BangumiIndexData.childSerializer();
      case 16:
         return BangumiSearchData.createResultSerializer();
      case 17:
         return BangumiSearchItem.childSerializer();
      case 18:
         return BangumiTimelineResponse.resultSerializer();
      case 19:
         return BangumiVideoInfo.fourthChildSerializer();
      case 20:
         return BangumiVideoInfo.secondChildSerializer();
      case 21:
         return BangumiVideoInfo.thirdChildSerializer();
      case 22:
         return BangumiVideoInfo.firstChildSerializer();
      case 23:
         return BangumiVideoInfo.fifthChildSerializer();
      case 24:
         return CodecInfo.intListSerializer();
      case 25:
         return CodecInfo.urlInfoListSerializer();
      case 26:
         return CookieInfo.firstChildSerializer();
      case 27:
         return CookieInfo.secondChildSerializer();
      case 28:
         return DanmakuThumbupStatsResponse.childSerializer();
      // Kind 29, and any larger or negative kind, ends up here.
      default:
         return Dash.videoListSerializer();
      }
   }
}
