package austin.jspTools;

/**
 * Currency codes.
 */

public  interface CurrencyIF {

  //US Currency
  public static final int US_DOLLAR = 0;

  //Canadian Currency
  public static final int CANADIAN_DOLLAR = 1;

  //British Currency
  public static final int UK_POUND = 2;

}
