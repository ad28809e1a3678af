/*
 * Groups agreement entries into required, optional and third-party lists.
 */
package com.kakao.wheel.model;

import java.util.List;

public class Agreements {
    public List<Agreement> agreements;
    public List<Agreement> optionalAgreements;
    public List<Agreement> thirdPartyAgreements;
}
