/*
 * Carries only the inherited type string and adds no fields.
 */
package com.kakao.wheel.connection.model.recv;

import android.support.annotation.NonNull;

public class AddedCallInListPushMessage extends RawPushMessage {
  public AddedCallInListPushMessage(@NonNull String type) {
    super(type);
  }
}
