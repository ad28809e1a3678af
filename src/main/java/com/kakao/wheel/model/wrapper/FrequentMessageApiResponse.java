/*
 * Holds frequent and preset message lists. NonNull is only a lint hint, so Gson can still leave
 * either list null.
 */
package com.kakao.wheel.model.wrapper;

import android.support.annotation.NonNull;

import com.kakao.wheel.model.FrequentMessage;
import com.kakao.wheel.model.PresetMessage;

import java.util.ArrayList;

public class FrequentMessageApiResponse
{
    @NonNull public ArrayList<FrequentMessage> frequentMessages;
    @NonNull public ArrayList<PresetMessage> presetMessages;
}
