package app.booking;

import app.model.FareInfo;

public interface FareProvider {
  
  /**
   * makeCallRequest reads the quote UUID and the estimate fields from this fare info.
   */
  FareInfo getFareInfo();
}
