/*
 * Holds an agreement version and its content lines; contents starts as an empty list.
 */
package com.kakao.wheel.model;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class PayAgreement {
    public int version;
    @NonNull
    public List<String> contents = Collections.emptyList();
}
