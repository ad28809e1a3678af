/*
 * Converts between the booking screen's own location, card, coupon, banner and service types and
 * the domain and app.model3 models, in both directions where a pair has twins. Most methods are
 * enum-to-enum switches or field copies, each starting with a null check on its receiver.
 * makeCallRequest ties the rest together: it turns the start and end LocationDetail into
 * CallLocationParameter by way of toCallArgLocationItem and toCallLocationModel. It then merges
 * the card, coupon, car and the selected fare provider's fare info into one CallRequest.
 */
package app.booking;

import com.kakao.wheel.domain.model.CallArgLocationItem;
import com.kakao.wheel.domain.model.CallLocationParameter;
import com.kakao.wheel.domain.model.LocationItem;
import com.kakao.wheel.domain.model.LocationItem.LocationType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.booking.LocationInfo.LocationDetail;
import app.model3.AiFare;
import app.model3.CallRequest;
import app.model3.CardInfo;
import app.model3.CarInfo;
import app.model3.Coupon;
import app.model3.EstimatedInfo;
import app.model3.RecommendedPlace;
import app.model3.ServiceItem;

public abstract class MapperKt {

  /**
   * Maps each LocationSource constant to the GeneratedFrom of the same name. A constant with no
   * case reaches the default branch and throws NoWhenBranchMatchedException; a null receiver is
   * rejected by the parameter check first.
   */
  @NotNull
  public static final GeneratedFrom toGeneratedFrom(@NotNull CallArgLocationItem.LocationSource source) {
    Intrinsics.checkNotNullParameter(source, "<this>");
    GeneratedFrom generatedFrom;
    switch(source) {
      case CURRENT:
        generatedFrom = GeneratedFrom.CURRENT;
        break;
      case EXTERNAL:
        generatedFrom = GeneratedFrom.EXTERNAL;
        break;
      case ADDRESS_RESULT:
        generatedFrom = GeneratedFrom.ADDRESS_RESULT;
        break;
      case RECOMMEND:
        generatedFrom = GeneratedFrom.RECOMMEND;
        break;
      case PLACE_RESULT:
        generatedFrom = GeneratedFrom.PLACE_RESULT;
        break;
      case MAP_POINT:
        generatedFrom = GeneratedFrom.MAP_POINT;
        break;
      case HISTORY:
        generatedFrom = GeneratedFrom.HISTORY;
        break;
      case UNKNOWN:
        generatedFrom = GeneratedFrom.UNKNOWN;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    return generatedFrom;
  }

  /**
   * Copies coordinates, name, jibun, road and id from the wrapped LocationItem and converts the
   * source. For example, a history item whose type is null yields a detail with type UNKNOWN,
   * source HISTORY and the same lat, lng and name.
   */
  @NotNull
  public static final LocationDetail toLocationDetail(@NotNull CallArgLocationItem item) {
    Intrinsics.checkNotNullParameter(item, "<this>");
    double lat = item.getLocationItem().getLat();
    double lng = item.getLocationItem().getLng();
    String jibun = item.getLocationItem().getJibun();
    String name = item.getLocationItem().getName();
    String road = item.getLocationItem().getRoad();
    LocationType type = item.getLocationItem().getType();
    LocationDetail.LocationType detailType = null;
    if(type != null) {
      detailType = toLocationDetailType(type);
    }
    // toLocationDetailType never returns null, so this fallback only applies when the item's type
    // was null.
    if(detailType == null) {
      detailType = LocationDetail.LocationType.UNKNOWN;
    }

    return new LocationDetail(lat, lng, name, jibun, road, detailType, toGeneratedFrom(item.getGeneratedFrom()), item.getFromVoiceSearch(), item.getLocationItem().getId());
  }

  /**
   * Maps the six domain location types one-to-one by name; any other constant throws
   * NoWhenBranchMatchedException.
   */
  @NotNull
  public static final LocationDetail.LocationType toLocationDetailType(@NotNull LocationType type) {
    Intrinsics.checkNotNullParameter(type, "<this>");
    LocationDetail.LocationType detailType;
    switch(type) {
      case UNKNOWN:
        detailType = LocationDetail.LocationType.UNKNOWN;
        break;
      case PLACE:
        detailType = LocationDetail.LocationType.PLACE;
        break;
      case JIBUN:
        detailType = LocationDetail.LocationType.JIBUN;
        break;
      case ROAD:
        detailType = LocationDetail.LocationType.ROAD;
        break;
      case ROAD_LINE:
        detailType = LocationDetail.LocationType.ROAD_LINE;
        break;
      case REGION:
        detailType = LocationDetail.LocationType.REGION;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    return detailType;
  }

  /**
   * Despite the shared name, this runs the other way, from LocationDetail's type back to the
   * domain type; toCallArgLocationItem relies on it.
   */
  @NotNull
  public static final LocationType toLocationDetailType(@NotNull LocationDetail.LocationType detailType) {
    Intrinsics.checkNotNullParameter(detailType, "<this>");
    LocationType type;
    switch(detailType) {
      case UNKNOWN:
        type = LocationType.UNKNOWN;
        break;
      case PLACE:
        type = LocationType.PLACE;
        break;
      case JIBUN:
        type = LocationType.JIBUN;
        break;
      case ROAD:
        type = LocationType.ROAD;
        break;
      case ROAD_LINE:
        type = LocationType.ROAD_LINE;
        break;
      case REGION:
        type = LocationType.REGION;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    return type;
  }

  /**
   * Inverse of the first toGeneratedFrom. The two match on all eight constants, so a round trip
   * keeps the original source.
   */
  @NotNull
  public static final CallArgLocationItem.LocationSource toGeneratedFrom(@NotNull GeneratedFrom generatedFrom) {
    Intrinsics.checkNotNullParameter(generatedFrom, "<this>");
    CallArgLocationItem.LocationSource source;
    switch(generatedFrom) {
      case CURRENT:
        source = CallArgLocationItem.LocationSource.CURRENT;
        break;
      case EXTERNAL:
        source = CallArgLocationItem.LocationSource.EXTERNAL;
        break;
      case ADDRESS_RESULT:
        source = CallArgLocationItem.LocationSource.ADDRESS_RESULT;
        break;
      case RECOMMEND:
        source = CallArgLocationItem.LocationSource.RECOMMEND;
        break;
      case PLACE_RESULT:
        source = CallArgLocationItem.LocationSource.PLACE_RESULT;
        break;
      case MAP_POINT:
        source = CallArgLocationItem.LocationSource.MAP_POINT;
        break;
      case HISTORY:
        source = CallArgLocationItem.LocationSource.HISTORY;
        break;
      case UNKNOWN:
        source = CallArgLocationItem.LocationSource.UNKNOWN;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    return source;
  }

  /**
   * Builds a detail for a recommended place. It is always marked RECOMMEND and not from voice
   * search, and the place id is kept as the detail's id.
   */
  @NotNull
  public static final LocationDetail toLocationDetail(@NotNull RecommendedPlace place) {
    Intrinsics.checkNotNullParameter(place, "<this>");
    double lat = place.getLat();
    double lng = place.getLng();
    String placeType = place.getPlaceType();
    LocationDetail.LocationType detailType;
    // Matches only exact all-upper or all-lower spellings. A null type, or any other spelling such
    // as "Region", becomes UNKNOWN.
    if(placeType != null) {
      switch(placeType) {
        case "REGION":
          detailType = LocationDetail.LocationType.REGION;
          break;
        case "region":
          detailType = LocationDetail.LocationType.REGION;
          break;
        case "road_line":
          detailType = LocationDetail.LocationType.ROAD_LINE;
          break;
        case "ROAD":
          detailType = LocationDetail.LocationType.ROAD;
          break;
        case "road":
          detailType = LocationDetail.LocationType.ROAD;
          break;
        case "JIBUN":
          detailType = LocationDetail.LocationType.JIBUN;
          break;
        case "PLACE":
          detailType = LocationDetail.LocationType.PLACE;
          break;
        case "jibun":
          detailType = LocationDetail.LocationType.JIBUN;
          break;
        case "place":
          detailType = LocationDetail.LocationType.PLACE;
          break;
        case "ROAD_LINE":
          detailType = LocationDetail.LocationType.ROAD_LINE;
          break;
        default:
          detailType = LocationDetail.LocationType.UNKNOWN;
          break;
      }
    } else {
      detailType = LocationDetail.LocationType.UNKNOWN;
    }

    String name = place.getName();
    String placeId = place.getPlaceId();
    GeneratedFrom generatedFrom = GeneratedFrom.RECOMMEND;
    // These checks ignore case. The address goes to jibun for jibun places, to road for road and
    // road_line places, and to neither for place or region, so a "PLACE" result has both address
    // fields null.
    String jibun = StringsKt.equals(place.getPlaceType(), "jibun", true)?place.getAddress():null;
    String road;
    if(!StringsKt.equals(place.getPlaceType(), "ROAD", true) && !StringsKt.equals(place.getPlaceType(), "ROAD_LINE", true)) {
      road = null;
    } else {
      road = place.getAddress();
    }

    return new LocationDetail(lat, lng, name, jibun, road, detailType, generatedFrom, false, placeId);
  }

  /**
   * Takes the item's title rather than its name, and uses UNKNOWN when the type is null. The
   * item's LocationSource is passed through unchanged.
   */
  private static final CallLocationParameter toCallLocationModel(CallArgLocationItem item) {
    String title = item.getLocationItem().getTitle();
    LocationType type = item.getLocationItem().getType();
    LocationType locationType = type;
    if(type == null) {
      locationType = LocationType.UNKNOWN;
    }

    return new CallLocationParameter(title, locationType, item.getLocationItem().getLat(), item.getLocationItem().getLng(), item.getLocationItem().getId(), item.getGeneratedFrom());
  }

  /**
   * Start, end, card and provider must be non-null. Coupon and carInfo may be null, which leaves
   * their ids null in the request.
   */
  @NotNull
  public static final CallRequest makeCallRequest(@NotNull LocationDetail startLocationItem, @NotNull LocationDetail endLocationItem, @NotNull Card selectedCard, @Nullable HomeCoupon coupon, @Nullable CarInfo carInfo, @NotNull FareProvider selectedServiceItem) {
    Intrinsics.checkNotNullParameter(startLocationItem, "startLocationItem");
    Intrinsics.checkNotNullParameter(endLocationItem, "endLocationItem");
    Intrinsics.checkNotNullParameter(selectedCard, "selectedCard");
    Intrinsics.checkNotNullParameter(selectedServiceItem, "selectedServiceItem");
    CallLocationParameter startLocation = toCallLocationParameter(startLocationItem);
    CallLocationParameter endLocation = toCallLocationParameter(endLocationItem);
    // The fare depends on the provider kind. A custom fare sends its own amount; economy and
    // standard items send the AI fare when present, else null; a meter fare or any other provider
    // sends null. Example: a standard item with an AI fare of 12000 sends 12000L.
    Long fare;
    if(selectedServiceItem instanceof Fare.CustomFare) {
      // The custom amount is cast to long before boxing.
      fare = Long.valueOf((long)((Fare.CustomFare)selectedServiceItem).getFare());
    } else if(selectedServiceItem instanceof app.booking.ServiceItem.EconomyItem) {
      AiFare aiFare = (selectedServiceItem.getFareInfo()).getAiFare();
      if(aiFare != null) {
        fare = Long.valueOf((long)aiFare.getFare());
      } else {
        fare = null;
      }
    } else {
      Long itemFare;
      if(selectedServiceItem instanceof app.booking.ServiceItem.StandardItem) {
        AiFare aiFare = (selectedServiceItem.getFareInfo()).getAiFare();
        if(aiFare != null) {
          itemFare = Long.valueOf((long)aiFare.getFare());
        } else {
          itemFare = null;
        }
      } else {
        itemFare = null;
        if(selectedServiceItem instanceof Fare.MeterFare) {
          itemFare = null;
        }
      }

      fare = itemFare;
    }

    String carInfoId;
    if(carInfo != null) {
      carInfoId = carInfo.getId();
    } else {
      carInfoId = null;
    }

    // The quote id comes from the selected provider's fare info whatever its kind.
    String quoteUuid = (selectedServiceItem.getFareInfo()).getQuoteUuid();
    String couponId;
    if(coupon != null) {
      couponId = coupon.getId();
    } else {
      couponId = null;
    }

    String cardKey;
    // An offline card sends no card key.
    if(selectedCard.isOfflineCard()) {
      cardKey = null;
    } else {
      cardKey = selectedCard.getCardKey();
    }

    // All five estimate fields read the same estimated info. When it is absent, all five stay null
    // rather than zero; when present, time, distance, fare, min and max are copied as they are.
    EstimatedInfo estimatedInfo = (selectedServiceItem.getFareInfo()).getEstimatedInfo();
    Integer estimatedTime;
    if(estimatedInfo != null) {
      estimatedTime = Integer.valueOf(estimatedInfo.getTime());
    } else {
      estimatedTime = null;
    }

    estimatedInfo = (selectedServiceItem.getFareInfo()).getEstimatedInfo();
    Integer estimatedDistance;
    if(estimatedInfo != null) {
      estimatedDistance = Integer.valueOf(estimatedInfo.getDistance());
    } else {
      estimatedDistance = null;
    }

    estimatedInfo = (selectedServiceItem.getFareInfo()).getEstimatedInfo();
    Integer estimatedFare;
    if(estimatedInfo != null) {
      estimatedFare = Integer.valueOf(estimatedInfo.getFare());
    } else {
      estimatedFare = null;
    }

    estimatedInfo = (selectedServiceItem.getFareInfo()).getEstimatedInfo();
    Integer minFare;
    if(estimatedInfo != null) {
      minFare = Integer.valueOf(estimatedInfo.getMinFare());
    } else {
      minFare = null;
    }

    estimatedInfo = (selectedServiceItem.getFareInfo()).getEstimatedInfo();
    Integer maxFare;
    if(estimatedInfo != null) {
      maxFare = Integer.valueOf(estimatedInfo.getMaxFare());
    } else {
      maxFare = null;
    }

    app.booking.ServiceItem serviceItem;
    // Only app.booking.ServiceItem providers carry a service item id; the fare variants send null.
    if(selectedServiceItem instanceof app.booking.ServiceItem) {
      serviceItem = (app.booking.ServiceItem)selectedServiceItem;
    } else {
      serviceItem = null;
    }

    String serviceItemId;
    if(serviceItem != null) {
      serviceItemId = serviceItem.getServiceItemId();
    } else {
      serviceItemId = null;
    }

    Integer serviceValue;
    // Only economy and standard items send the fixed value 5; every other provider sends null.
    if(!(selectedServiceItem instanceof app.booking.ServiceItem.EconomyItem) && !(selectedServiceItem instanceof app.booking.ServiceItem.StandardItem)) {
      serviceValue = null;
    } else {
      serviceValue = Integer.valueOf(5);
    }

    // The third and seventh arguments are always null here; the remaining slots take the values
    // computed above, in this order.
    return new CallRequest(startLocation, endLocation, null, carInfoId, fare, cardKey, null, couponId, serviceValue, quoteUuid, estimatedTime, estimatedDistance, estimatedFare, minFare, maxFare, serviceItemId);
  }

  /**
   * Copies the image, link and background as they are and converts only the banner type.
   */
  @NotNull
  public static final BottomBanner toBottomBanner(@NotNull app.model3.MainBottomBanner banner) {
    Intrinsics.checkNotNullParameter(banner, "<this>");
    return new BottomBanner(toBottomBannerType(banner.getType()), banner.getImageUrl(), banner.getLinkUrl(), banner.getBackground());
  }

  /**
   * Maps URL, SCHEME and TEXT one-to-one; any other constant throws NoWhenBranchMatchedException.
   */
  @NotNull
  public static final BottomBanner.BannerType toBottomBannerType(@NotNull app.model3.MainBottomBanner.BannerType bannerType) {
    Intrinsics.checkNotNullParameter(bannerType, "<this>");
    BottomBanner.BannerType type;
    switch(bannerType) {
      case URL:
        type = BottomBanner.BannerType.URL;
        break;
      case SCHEME:
        type = BottomBanner.BannerType.SCHEME;
        break;
      case TEXT:
        type = BottomBanner.BannerType.TEXT;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    return type;
  }

  /**
   * Puts name, coordinates, jibun, road and place id into a new LocationItem and leaves the other
   * slots null, so nothing else survives a LocationDetail round trip. The type and source are
   * converted back to their domain forms.
   */
  @NotNull
  public static final CallArgLocationItem toCallArgLocationItem(@NotNull LocationDetail detail) {
    Intrinsics.checkNotNullParameter(detail, "<this>");
    LocationType type = toLocationDetailType(detail.getType());
    return new CallArgLocationItem(new LocationItem(detail.getName(), null, detail.getLat(), detail.getLng(), null, detail.getJibun(), detail.getRoad(), null, detail.getPlaceId(), null, type), toGeneratedFrom(detail.getGeneratedFrom()), detail.getFromVoiceSearch());
  }

  /**
   * Goes through CallArgLocationItem so call parameters get the same type and source mapping as
   * call arguments.
   */
  @NotNull
  public static final CallLocationParameter toCallLocationParameter(@NotNull LocationDetail detail) {
    Intrinsics.checkNotNullParameter(detail, "<this>");
    return toCallLocationModel(toCallArgLocationItem(detail));
  }

  /**
   * A null status stays null. The constructor takes cardNum last, after business flag and status.
   */
  @NotNull
  public static final Card toCard(@NotNull CardInfo cardInfo) {
    Intrinsics.checkNotNullParameter(cardInfo, "<this>");
    String cardKey = cardInfo.getCardKey();
    String cardName = cardInfo.getCardName();
    String cardNum = cardInfo.getCardNum();
    boolean businessCard = cardInfo.isBusinessCard();
    CardInfo.CardStatus status = cardInfo.getStatus();
    Card.CardStatus cardStatus;
    if(status != null) {
      cardStatus = toCardStatus(status);
    } else {
      cardStatus = null;
    }

    return new Card(cardKey, cardName, businessCard, cardStatus, cardNum);
  }

  /**
   * Inverse of toCard: fields map back one-to-one, and a null status stays null.
   */
  @NotNull
  public static final CardInfo toCardInfo(@NotNull Card card) {
    Intrinsics.checkNotNullParameter(card, "<this>");
    String cardKey = card.getCardKey();
    String cardName = card.getCardName();
    boolean businessCard = card.isBusinessCard();
    Card.CardStatus status = card.getStatus();
    CardInfo.CardStatus infoStatus;
    if(status != null) {
      infoStatus = toCardInfoStatus(status);
    } else {
      infoStatus = null;
    }

    return new CardInfo(cardKey, cardName, businessCard, infoStatus, card.getCardNum());
  }

  /**
   * OK, HOLD, EXPIRED and DEL map by name; any other constant throws NoWhenBranchMatchedException.
   */
  @NotNull
  public static final CardInfo.CardStatus toCardInfoStatus(@NotNull Card.CardStatus status) {
    Intrinsics.checkNotNullParameter(status, "<this>");
    CardInfo.CardStatus infoStatus;
    switch(status) {
      case OK:
        infoStatus = CardInfo.CardStatus.OK;
        break;
      case HOLD:
        infoStatus = CardInfo.CardStatus.HOLD;
        break;
      case EXPIRED:
        infoStatus = CardInfo.CardStatus.EXPIRED;
        break;
      case DEL:
        infoStatus = CardInfo.CardStatus.DEL;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    return infoStatus;
  }

  @NotNull
  public static final Card.CardStatus toCardStatus(@NotNull CardInfo.CardStatus status) {
    Intrinsics.checkNotNullParameter(status, "<this>");
    Card.CardStatus cardStatus;
    switch(status) {
      case OK:
        cardStatus = Card.CardStatus.OK;
        break;
      case HOLD:
        cardStatus = Card.CardStatus.HOLD;
        break;
      case EXPIRED:
        cardStatus = Card.CardStatus.EXPIRED;
        break;
      case DEL:
        cardStatus = Card.CardStatus.DEL;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    return cardStatus;
  }

  /**
   * Copies the coupon fields and converts the discount type. The five trailing arguments are fixed
   * at false, false, null, false, false, so a round trip through toHomeCoupon and back resets them
   * to these values.
   */
  @NotNull
  public static final Coupon toCoupon(@NotNull HomeCoupon coupon) {
    Intrinsics.checkNotNullParameter(coupon, "<this>");
    return new Coupon(coupon.getId(), coupon.getName(), toCouponDisscountType(coupon.getDiscountType()), coupon.getUsableUntil(), coupon.getUsableFrom(), coupon.getUsedAt(), coupon.getSendedAt(), coupon.getDiscountValue(), coupon.getLimitValue(), coupon.getTransferable(), false, false, null, false, false);
  }

  /**
   * PERCENT and AMOUNT map by name; any other constant throws NoWhenBranchMatchedException.
   */
  @NotNull
  public static final HomeCoupon.DiscountType toCouponDiscountType(@NotNull Coupon.DiscountType discountType) {
    Intrinsics.checkNotNullParameter(discountType, "<this>");
    HomeCoupon.DiscountType homeDiscountType;
    switch(discountType) {
      case PERCENT:
        homeDiscountType = HomeCoupon.DiscountType.PERCENT;
        break;
      case AMOUNT:
        homeDiscountType = HomeCoupon.DiscountType.AMOUNT;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    return homeDiscountType;
  }

  /**
   * The same mapping as toCouponDiscountType in the other direction, under its own spelling.
   */
  @NotNull
  public static final Coupon.DiscountType toCouponDisscountType(@NotNull HomeCoupon.DiscountType discountType) {
    Intrinsics.checkNotNullParameter(discountType, "<this>");
    Coupon.DiscountType couponDiscountType;
    switch(discountType) {
      case PERCENT:
        couponDiscountType = Coupon.DiscountType.PERCENT;
        break;
      case AMOUNT:
        couponDiscountType = Coupon.DiscountType.AMOUNT;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    return couponDiscountType;
  }

  @NotNull
  public static final HomeCoupon toHomeCoupon(@NotNull Coupon coupon) {
    Intrinsics.checkNotNullParameter(coupon, "<this>");
    return new HomeCoupon(coupon.getId(), coupon.getName(), toCouponDiscountType(coupon.getDiscountType()), coupon.getUsableUntil(), coupon.getUsableFrom(), coupon.getUsedAt(), coupon.getSendedAt(), coupon.getDiscountValue(), coupon.getLimitValue(), coupon.getTransferable(), false, false, null, false, false);
  }

  /**
   * NORMAL becomes StandardItem and ECONOMY becomes EconomyItem, both with the same id, display
   * and payment types, active flag, fare info and subtitle. Any other type throws, and a null
   * service type makes the switch throw NullPointerException.
   */
  @NotNull
  public static final app.booking.ServiceItem toHomeServiceItem(@NotNull ServiceItem item) {
    Intrinsics.checkNotNullParameter(item, "<this>");
    app.booking.ServiceItem homeItem;
    switch(item.getServiceType()) {
      case NORMAL:
        homeItem = new app.booking.ServiceItem.StandardItem(item.getServiceItemId(), item.getDisplayType(), item.getPaymentType(), item.isActive(), item.getFareInfo(), item.getSubTitle());
        break;
      case ECONOMY:
        homeItem = new app.booking.ServiceItem.EconomyItem(item.getServiceItemId(), item.getDisplayType(), item.getPaymentType(), item.isActive(), item.getFareInfo(), item.getSubTitle());
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    return homeItem;
  }
}
