/*
 * Hands out ReplyMember's kotlinx.serialization serializer by asking its companion object for it.
 */
package com.dalnedex.app.data.model.response;

import kotlinx.serialization.KSerializer;

public final class ReplyMemberSerializer {
   public final KSerializer<ReplyMember> serializer() {
      return ReplyMember.Companion.serializer();
   }
}
