// Stand-in (stubs/sdk) for the analytics SDK's kinds of id an experiment is keyed by.
package com.kakao.tiara.data;

public enum IdType {
    APP_USER_ID, UUID
}
