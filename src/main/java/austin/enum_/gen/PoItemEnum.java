/*
 * Defines a fixed set of 82 purchase-order item database field names as singleton instances. Each
 * instance is built from one position in three parallel arrays: a database name, a message index
 * for localized display text, and an integer value. Static initialization builds the instances,
 * exposes each through an int constant and a named field, and then fills two lookup maps keyed by
 * database name and by int value. Localized text comes from the AustinContext on every call, which
 * feeds the drop-down controls and the reverse lookup from display text back to an instance.
 */
package austin.enum_.gen;

import austin.context.AustinContext;
import austin.error.AustinException;
import austin.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;


/**
 *  Enumerator for the Database field names (free form argument).
 */
public final class PoItemEnum extends austin.enum_.Enum
{  

  /**
   * Position i of dbNames, strIndices and intValues together describe enums[i], so all three
   * arrays must keep the same length and order. Adding a field means appending to each array, to
   * the enums list, and to the int and instance constants below, all at the same position.
   */
  final static public String[] dbNames = {"LINE_ITEM_NUM", "PART_NUM_AGENCY_ID", "SKU", "SUPPLIER_PART_NUM", "SUPPLIER_PART_NUM_EXT", "COMMODITY_CODE", "SHORT_DESCRIPTION", "QUANTITY", "UOM", "MAX_BACKORDER_QTY", "MAX_BACKORDER_UOM", "FINAL_PARTY_ID", "FINAL_AGENCY_ID", "FINAL_NAME1", "FINAL_NAME2", "FINAL_NAME3", "FINAL_ADDRESS1", "FINAL_ADDRESS2", "FINAL_ADDRESS3", "FINAL_ADDRESS4", "FINAL_ADDRESS5", "FINAL_CITY", "FINAL_STATEORPROVINCE", "FINAL_POSTALCODE", "FINAL_COUNTRY", "FINAL_CONTACT_NAME", "FINAL_CONTACT_TEL", "FINAL_CONTACT_EMAIL", "FINAL_CONTACT_FAX", "FINAL_RCVG_CONTACT_NAME", "FINAL_RCVG_CONTACT_TEL", "FINAL_RCVG_CONTACT_EMAIL", "FINAL_RCVG_CONTACT_FAX", "FINAL_SHIP_CONTACT_NAME", "FINAL_SHIP_CONTACT_TEL", "FINAL_SHIP_CONTACT_EMAIL", "FINAL_SHIP_CONTACT_FAX", "TRANSPORT_DIRECTION", "TRANSPORT_MODE", "TRANSPORT_MODE_OTHER", "TRANSPORT_MEAN", "TRANSPORT_MEAN_OTHER", "TRANSPORT_CARRIER", "TRANSPORT_CARRIER_OTHER", "TRANSPORT_CONTRACT_NUM", "TRANSPORT_INSTRUCTION", "OFF_CATALOG_FLAG", "REQUESTED_DELIVERY_DATE", "SHIP_BY_DATE", "UNIT_PRICE_CURRENCY", "UNIT_PRICE", "SHIP_COMPLETE", "ITEM_STATUS", "SHIP_TO", "SHIPPING_PRICE", "SHIPPING_CURRENCY", "SHIPPING_DESC", "SHIPPING_TRACKING_ID", "SHIPPING_TYPE", "TAXABLE", "TAX_PRICE", "TAX_CURRENCY", "TAX_DESC", "CONTACT_ADDRESS", "CONTACT_ROLE", "COMMENTS", "SITE_LEVEL", "CONTRACT_B", "DELIVER_TO", "HAZARDOUS_MATL", "NOTES", "PACKING", "REQUESTER", "REQUISITION_ID", "UN_NUM", "COUNTRY_ORG", "COMPANY_ID_ACCOUNTING", "COMPANY_NAME_ACCOUNTING", "COST_CENTER", "DEPARTMENT_NAME", "ACCOUNT_ID", "ACCOUNT_NAME"};

  /**
   * Message indices resolved through AustinContext.getMessage to get the display text for each
   * field in the context's locale. Entry i labels dbNames[i]; reordering this array alone would
   * pair every field with another field's text.
   */
  final static public int[] strIndices =
  {austin.locale.ResourceList.POITEMENUM_ENUM_STR_LINE_ITEM_NUM, austin.locale.ResourceList.POITEMENUM_ENUM_STR_PART_NUM_AGENCY_ID, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SKU, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SUPPLIER_PART_NUM, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SUPPLIER_PART_NUM_EXT, austin.locale.ResourceList.POITEMENUM_ENUM_STR_COMMODITY_CODE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SHORT_DESCRIPTION, austin.locale.ResourceList.POITEMENUM_ENUM_STR_QUANTITY, austin.locale.ResourceList.POITEMENUM_ENUM_STR_UOM, austin.locale.ResourceList.POITEMENUM_ENUM_STR_MAX_BACKORDER_QTY, austin.locale.ResourceList.POITEMENUM_ENUM_STR_MAX_BACKORDER_UOM, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_PARTY_ID, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_AGENCY_ID, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_NAME1, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_NAME2, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_NAME3, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_ADDRESS1, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_ADDRESS2, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_ADDRESS3, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_ADDRESS4, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_ADDRESS5, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_CITY, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_STATEORPROVINCE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_POSTALCODE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_COUNTRY, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_CONTACT_NAME, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_CONTACT_TEL, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_CONTACT_EMAIL, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_CONTACT_FAX, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_RCVG_CONTACT_NAME, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_RCVG_CONTACT_TEL, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_RCVG_CONTACT_EMAIL, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_RCVG_CONTACT_FAX, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_SHIP_CONTACT_NAME, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_SHIP_CONTACT_TEL, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_SHIP_CONTACT_EMAIL, austin.locale.ResourceList.POITEMENUM_ENUM_STR_FINAL_SHIP_CONTACT_FAX, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TRANSPORT_DIRECTION, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TRANSPORT_MODE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TRANSPORT_MODE_OTHER, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TRANSPORT_MEAN, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TRANSPORT_MEAN_OTHER, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TRANSPORT_CARRIER, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TRANSPORT_CARRIER_OTHER, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TRANSPORT_CONTRACT_NUM, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TRANSPORT_INSTRUCTION, austin.locale.ResourceList.POITEMENUM_ENUM_STR_OFF_CATALOG_FLAG, austin.locale.ResourceList.POITEMENUM_ENUM_STR_REQUESTED_DELIVERY_DATE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SHIP_BY_DATE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_UNIT_PRICE_CURRENCY, austin.locale.ResourceList.POITEMENUM_ENUM_STR_UNIT_PRICE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SHIP_COMPLETE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_ITEM_STATUS, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SHIP_TO, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SHIPPING_PRICE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SHIPPING_CURRENCY, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SHIPPING_DESC, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SHIPPING_TRACKING_ID, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SHIPPING_TYPE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TAXABLE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TAX_PRICE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TAX_CURRENCY, austin.locale.ResourceList.POITEMENUM_ENUM_STR_TAX_DESC, austin.locale.ResourceList.POITEMENUM_ENUM_STR_CONTACT_ADDRESS, austin.locale.ResourceList.POITEMENUM_ENUM_STR_CONTACT_ROLE, austin.locale.ResourceList.POITEMENUM_ENUM_STR_COMMENTS, austin.locale.ResourceList.POITEMENUM_ENUM_STR_SITE_LEVEL, austin.locale.ResourceList.POITEMENUM_ENUM_STR_CONTRACT_B, austin.locale.ResourceList.POITEMENUM_ENUM_STR_DELIVER_TO, austin.locale.ResourceList.POITEMENUM_ENUM_STR_HAZARDOUS_MATL, austin.locale.ResourceList.POITEMENUM_ENUM_STR_NOTES, austin.locale.ResourceList.POITEMENUM_ENUM_STR_PACKING, austin.locale.ResourceList.POITEMENUM_ENUM_STR_REQUESTER, austin.locale.ResourceList.POITEMENUM_ENUM_STR_REQUISITION_ID, austin.locale.ResourceList.POITEMENUM_ENUM_STR_UN_NUM, austin.locale.ResourceList.POITEMENUM_ENUM_STR_COUNTRY_ORG, austin.locale.ResourceList.POITEMENUM_ENUM_STR_COMPANY_ID_ACCOUNTING, austin.locale.ResourceList.POITEMENUM_ENUM_STR_COMPANY_NAME_ACCOUNTING, austin.locale.ResourceList.POITEMENUM_ENUM_STR_COST_CENTER, austin.locale.ResourceList.POITEMENUM_ENUM_STR_DEPARTMENT_NAME, austin.locale.ResourceList.POITEMENUM_ENUM_STR_ACCOUNT_ID, austin.locale.ResourceList.POITEMENUM_ENUM_STR_ACCOUNT_NAME};

  /**
   * Every int value equals its own array position, from 0 to 81. For example, enums[7] is built
   * from dbNames[7] ("QUANTITY") and intValues[7] (7), and the QUANTITY constant below is also 7.
   */
  final static public int[] intValues =
  {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81};

  /**
   * Static fields are initialized in the order they appear, so the three arrays above already hold
   * their contents when these constructors run. If this array were moved above them, dbNames would
   * still be null and indexing it would throw a NullPointerException during class loading.
   */
  private static final PoItemEnum enums[] = {
    new PoItemEnum(dbNames[0], strIndices[0], intValues[0]),
new PoItemEnum(dbNames[1], strIndices[1], intValues[1]),
new PoItemEnum(dbNames[2], strIndices[2], intValues[2]),
new PoItemEnum(dbNames[3], strIndices[3], intValues[3]),
new PoItemEnum(dbNames[4], strIndices[4], intValues[4]),
new PoItemEnum(dbNames[5], strIndices[5], intValues[5]),
new PoItemEnum(dbNames[6], strIndices[6], intValues[6]),
new PoItemEnum(dbNames[7], strIndices[7], intValues[7]),
new PoItemEnum(dbNames[8], strIndices[8], intValues[8]),
new PoItemEnum(dbNames[9], strIndices[9], intValues[9]),
new PoItemEnum(dbNames[10], strIndices[10], intValues[10]),
new PoItemEnum(dbNames[11], strIndices[11], intValues[11]),
new PoItemEnum(dbNames[12], strIndices[12], intValues[12]),
new PoItemEnum(dbNames[13], strIndices[13], intValues[13]),
new PoItemEnum(dbNames[14], strIndices[14], intValues[14]),
new PoItemEnum(dbNames[15], strIndices[15], intValues[15]),
new PoItemEnum(dbNames[16], strIndices[16], intValues[16]),
new PoItemEnum(dbNames[17], strIndices[17], intValues[17]),
new PoItemEnum(dbNames[18], strIndices[18], intValues[18]),
new PoItemEnum(dbNames[19], strIndices[19], intValues[19]),
new PoItemEnum(dbNames[20], strIndices[20], intValues[20]),
new PoItemEnum(dbNames[21], strIndices[21], intValues[21]),
new PoItemEnum(dbNames[22], strIndices[22], intValues[22]),
new PoItemEnum(dbNames[23], strIndices[23], intValues[23]),
new PoItemEnum(dbNames[24], strIndices[24], intValues[24]),
new PoItemEnum(dbNames[25], strIndices[25], intValues[25]),
new PoItemEnum(dbNames[26], strIndices[26], intValues[26]),
new PoItemEnum(dbNames[27], strIndices[27], intValues[27]),
new PoItemEnum(dbNames[28], strIndices[28], intValues[28]),
new PoItemEnum(dbNames[29], strIndices[29], intValues[29]),
new PoItemEnum(dbNames[30], strIndices[30], intValues[30]),
new PoItemEnum(dbNames[31], strIndices[31], intValues[31]),
new PoItemEnum(dbNames[32], strIndices[32], intValues[32]),
new PoItemEnum(dbNames[33], strIndices[33], intValues[33]),
new PoItemEnum(dbNames[34], strIndices[34], intValues[34]),
new PoItemEnum(dbNames[35], strIndices[35], intValues[35]),
new PoItemEnum(dbNames[36], strIndices[36], intValues[36]),
new PoItemEnum(dbNames[37], strIndices[37], intValues[37]),
new PoItemEnum(dbNames[38], strIndices[38], intValues[38]),
new PoItemEnum(dbNames[39], strIndices[39], intValues[39]),
new PoItemEnum(dbNames[40], strIndices[40], intValues[40]),
new PoItemEnum(dbNames[41], strIndices[41], intValues[41]),
new PoItemEnum(dbNames[42], strIndices[42], intValues[42]),
new PoItemEnum(dbNames[43], strIndices[43], intValues[43]),
new PoItemEnum(dbNames[44], strIndices[44], intValues[44]),
new PoItemEnum(dbNames[45], strIndices[45], intValues[45]),
new PoItemEnum(dbNames[46], strIndices[46], intValues[46]),
new PoItemEnum(dbNames[47], strIndices[47], intValues[47]),
new PoItemEnum(dbNames[48], strIndices[48], intValues[48]),
new PoItemEnum(dbNames[49], strIndices[49], intValues[49]),
new PoItemEnum(dbNames[50], strIndices[50], intValues[50]),
new PoItemEnum(dbNames[51], strIndices[51], intValues[51]),
new PoItemEnum(dbNames[52], strIndices[52], intValues[52]),
new PoItemEnum(dbNames[53], strIndices[53], intValues[53]),
new PoItemEnum(dbNames[54], strIndices[54], intValues[54]),
new PoItemEnum(dbNames[55], strIndices[55], intValues[55]),
new PoItemEnum(dbNames[56], strIndices[56], intValues[56]),
new PoItemEnum(dbNames[57], strIndices[57], intValues[57]),
new PoItemEnum(dbNames[58], strIndices[58], intValues[58]),
new PoItemEnum(dbNames[59], strIndices[59], intValues[59]),
new PoItemEnum(dbNames[60], strIndices[60], intValues[60]),
new PoItemEnum(dbNames[61], strIndices[61], intValues[61]),
new PoItemEnum(dbNames[62], strIndices[62], intValues[62]),
new PoItemEnum(dbNames[63], strIndices[63], intValues[63]),
new PoItemEnum(dbNames[64], strIndices[64], intValues[64]),
new PoItemEnum(dbNames[65], strIndices[65], intValues[65]),
new PoItemEnum(dbNames[66], strIndices[66], intValues[66]),
new PoItemEnum(dbNames[67], strIndices[67], intValues[67]),
new PoItemEnum(dbNames[68], strIndices[68], intValues[68]),
new PoItemEnum(dbNames[69], strIndices[69], intValues[69]),
new PoItemEnum(dbNames[70], strIndices[70], intValues[70]),
new PoItemEnum(dbNames[71], strIndices[71], intValues[71]),
new PoItemEnum(dbNames[72], strIndices[72], intValues[72]),
new PoItemEnum(dbNames[73], strIndices[73], intValues[73]),
new PoItemEnum(dbNames[74], strIndices[74], intValues[74]),
new PoItemEnum(dbNames[75], strIndices[75], intValues[75]),
new PoItemEnum(dbNames[76], strIndices[76], intValues[76]),
new PoItemEnum(dbNames[77], strIndices[77], intValues[77]),
new PoItemEnum(dbNames[78], strIndices[78], intValues[78]),
new PoItemEnum(dbNames[79], strIndices[79], intValues[79]),
new PoItemEnum(dbNames[80], strIndices[80], intValues[80]),
new PoItemEnum(dbNames[81], strIndices[81], intValues[81])
};

  /**
   * Int constants that match both the array positions and the int values. QUANTITY (7) can index
   * getEnums() directly or be passed to getEnumFromIntValue, and both give the same instance.
   */
  final static public int LINE_ITEM_NUM = 0;
final static public int PART_NUM_AGENCY_ID = 1;
final static public int SKU = 2;
final static public int SUPPLIER_PART_NUM = 3;
final static public int SUPPLIER_PART_NUM_EXT = 4;
final static public int COMMODITY_CODE = 5;
final static public int SHORT_DESCRIPTION = 6;
final static public int QUANTITY = 7;
final static public int UOM = 8;
final static public int MAX_BACKORDER_QTY = 9;
final static public int MAX_BACKORDER_UOM = 10;
final static public int FINAL_PARTY_ID = 11;
final static public int FINAL_AGENCY_ID = 12;
final static public int FINAL_NAME1 = 13;
final static public int FINAL_NAME2 = 14;
final static public int FINAL_NAME3 = 15;
final static public int FINAL_ADDRESS1 = 16;
final static public int FINAL_ADDRESS2 = 17;
final static public int FINAL_ADDRESS3 = 18;
final static public int FINAL_ADDRESS4 = 19;
final static public int FINAL_ADDRESS5 = 20;
final static public int FINAL_CITY = 21;
final static public int FINAL_STATEORPROVINCE = 22;
final static public int FINAL_POSTALCODE = 23;
final static public int FINAL_COUNTRY = 24;
final static public int FINAL_CONTACT_NAME = 25;
final static public int FINAL_CONTACT_TEL = 26;
final static public int FINAL_CONTACT_EMAIL = 27;
final static public int FINAL_CONTACT_FAX = 28;
final static public int FINAL_RCVG_CONTACT_NAME = 29;
final static public int FINAL_RCVG_CONTACT_TEL = 30;
final static public int FINAL_RCVG_CONTACT_EMAIL = 31;
final static public int FINAL_RCVG_CONTACT_FAX = 32;
final static public int FINAL_SHIP_CONTACT_NAME = 33;
final static public int FINAL_SHIP_CONTACT_TEL = 34;
final static public int FINAL_SHIP_CONTACT_EMAIL = 35;
final static public int FINAL_SHIP_CONTACT_FAX = 36;
final static public int TRANSPORT_DIRECTION = 37;
final static public int TRANSPORT_MODE = 38;
final static public int TRANSPORT_MODE_OTHER = 39;
final static public int TRANSPORT_MEAN = 40;
final static public int TRANSPORT_MEAN_OTHER = 41;
final static public int TRANSPORT_CARRIER = 42;
final static public int TRANSPORT_CARRIER_OTHER = 43;
final static public int TRANSPORT_CONTRACT_NUM = 44;
final static public int TRANSPORT_INSTRUCTION = 45;
final static public int OFF_CATALOG_FLAG = 46;
final static public int REQUESTED_DELIVERY_DATE = 47;
final static public int SHIP_BY_DATE = 48;
final static public int UNIT_PRICE_CURRENCY = 49;
final static public int UNIT_PRICE = 50;
final static public int SHIP_COMPLETE = 51;
final static public int ITEM_STATUS = 52;
final static public int SHIP_TO = 53;
final static public int SHIPPING_PRICE = 54;
final static public int SHIPPING_CURRENCY = 55;
final static public int SHIPPING_DESC = 56;
final static public int SHIPPING_TRACKING_ID = 57;
final static public int SHIPPING_TYPE = 58;
final static public int TAXABLE = 59;
final static public int TAX_PRICE = 60;
final static public int TAX_CURRENCY = 61;
final static public int TAX_DESC = 62;
final static public int CONTACT_ADDRESS = 63;
final static public int CONTACT_ROLE = 64;
final static public int COMMENTS = 65;
final static public int SITE_LEVEL = 66;
final static public int CONTRACT_B = 67;
final static public int DELIVER_TO = 68;
final static public int HAZARDOUS_MATL = 69;
final static public int NOTES = 70;
final static public int PACKING = 71;
final static public int REQUESTER = 72;
final static public int REQUISITION_ID = 73;
final static public int UN_NUM = 74;
final static public int COUNTRY_ORG = 75;
final static public int COMPANY_ID_ACCOUNTING = 76;
final static public int COMPANY_NAME_ACCOUNTING = 77;
final static public int COST_CENTER = 78;
final static public int DEPARTMENT_NAME = 79;
final static public int ACCOUNT_ID = 80;
final static public int ACCOUNT_NAME = 81;

  /**
   * Named handles to the same objects held in enums, not copies. Lookups such as
   * getEnumFromDbName("SKU") return enums[2], which is the very object in SKU_ENUM, so comparing
   * with == holds between these fields and lookup results.
   */
  final static public PoItemEnum LINE_ITEM_NUM_ENUM = enums[0];
final static public PoItemEnum PART_NUM_AGENCY_ID_ENUM = enums[1];
final static public PoItemEnum SKU_ENUM = enums[2];
final static public PoItemEnum SUPPLIER_PART_NUM_ENUM = enums[3];
final static public PoItemEnum SUPPLIER_PART_NUM_EXT_ENUM = enums[4];
final static public PoItemEnum COMMODITY_CODE_ENUM = enums[5];
final static public PoItemEnum SHORT_DESCRIPTION_ENUM = enums[6];
final static public PoItemEnum QUANTITY_ENUM = enums[7];
final static public PoItemEnum UOM_ENUM = enums[8];
final static public PoItemEnum MAX_BACKORDER_QTY_ENUM = enums[9];
final static public PoItemEnum MAX_BACKORDER_UOM_ENUM = enums[10];
final static public PoItemEnum FINAL_PARTY_ID_ENUM = enums[11];
final static public PoItemEnum FINAL_AGENCY_ID_ENUM = enums[12];
final static public PoItemEnum FINAL_NAME1_ENUM = enums[13];
final static public PoItemEnum FINAL_NAME2_ENUM = enums[14];
final static public PoItemEnum FINAL_NAME3_ENUM = enums[15];
final static public PoItemEnum FINAL_ADDRESS1_ENUM = enums[16];
final static public PoItemEnum FINAL_ADDRESS2_ENUM = enums[17];
final static public PoItemEnum FINAL_ADDRESS3_ENUM = enums[18];
final static public PoItemEnum FINAL_ADDRESS4_ENUM = enums[19];
final static public PoItemEnum FINAL_ADDRESS5_ENUM = enums[20];
final static public PoItemEnum FINAL_CITY_ENUM = enums[21];
final static public PoItemEnum FINAL_STATEORPROVINCE_ENUM = enums[22];
final static public PoItemEnum FINAL_POSTALCODE_ENUM = enums[23];
final static public PoItemEnum FINAL_COUNTRY_ENUM = enums[24];
final static public PoItemEnum FINAL_CONTACT_NAME_ENUM = enums[25];
final static public PoItemEnum FINAL_CONTACT_TEL_ENUM = enums[26];
final static public PoItemEnum FINAL_CONTACT_EMAIL_ENUM = enums[27];
final static public PoItemEnum FINAL_CONTACT_FAX_ENUM = enums[28];
final static public PoItemEnum FINAL_RCVG_CONTACT_NAME_ENUM = enums[29];
final static public PoItemEnum FINAL_RCVG_CONTACT_TEL_ENUM = enums[30];
final static public PoItemEnum FINAL_RCVG_CONTACT_EMAIL_ENUM = enums[31];
final static public PoItemEnum FINAL_RCVG_CONTACT_FAX_ENUM = enums[32];
final static public PoItemEnum FINAL_SHIP_CONTACT_NAME_ENUM = enums[33];
final static public PoItemEnum FINAL_SHIP_CONTACT_TEL_ENUM = enums[34];
final static public PoItemEnum FINAL_SHIP_CONTACT_EMAIL_ENUM = enums[35];
final static public PoItemEnum FINAL_SHIP_CONTACT_FAX_ENUM = enums[36];
final static public PoItemEnum TRANSPORT_DIRECTION_ENUM = enums[37];
final static public PoItemEnum TRANSPORT_MODE_ENUM = enums[38];
final static public PoItemEnum TRANSPORT_MODE_OTHER_ENUM = enums[39];
final static public PoItemEnum TRANSPORT_MEAN_ENUM = enums[40];
final static public PoItemEnum TRANSPORT_MEAN_OTHER_ENUM = enums[41];
final static public PoItemEnum TRANSPORT_CARRIER_ENUM = enums[42];
final static public PoItemEnum TRANSPORT_CARRIER_OTHER_ENUM = enums[43];
final static public PoItemEnum TRANSPORT_CONTRACT_NUM_ENUM = enums[44];
final static public PoItemEnum TRANSPORT_INSTRUCTION_ENUM = enums[45];
final static public PoItemEnum OFF_CATALOG_FLAG_ENUM = enums[46];
final static public PoItemEnum REQUESTED_DELIVERY_DATE_ENUM = enums[47];
final static public PoItemEnum SHIP_BY_DATE_ENUM = enums[48];
final static public PoItemEnum UNIT_PRICE_CURRENCY_ENUM = enums[49];
final static public PoItemEnum UNIT_PRICE_ENUM = enums[50];
final static public PoItemEnum SHIP_COMPLETE_ENUM = enums[51];
final static public PoItemEnum ITEM_STATUS_ENUM = enums[52];
final static public PoItemEnum SHIP_TO_ENUM = enums[53];
final static public PoItemEnum SHIPPING_PRICE_ENUM = enums[54];
final static public PoItemEnum SHIPPING_CURRENCY_ENUM = enums[55];
final static public PoItemEnum SHIPPING_DESC_ENUM = enums[56];
final static public PoItemEnum SHIPPING_TRACKING_ID_ENUM = enums[57];
final static public PoItemEnum SHIPPING_TYPE_ENUM = enums[58];
final static public PoItemEnum TAXABLE_ENUM = enums[59];
final static public PoItemEnum TAX_PRICE_ENUM = enums[60];
final static public PoItemEnum TAX_CURRENCY_ENUM = enums[61];
final static public PoItemEnum TAX_DESC_ENUM = enums[62];
final static public PoItemEnum CONTACT_ADDRESS_ENUM = enums[63];
final static public PoItemEnum CONTACT_ROLE_ENUM = enums[64];
final static public PoItemEnum COMMENTS_ENUM = enums[65];
final static public PoItemEnum SITE_LEVEL_ENUM = enums[66];
final static public PoItemEnum CONTRACT_B_ENUM = enums[67];
final static public PoItemEnum DELIVER_TO_ENUM = enums[68];
final static public PoItemEnum HAZARDOUS_MATL_ENUM = enums[69];
final static public PoItemEnum NOTES_ENUM = enums[70];
final static public PoItemEnum PACKING_ENUM = enums[71];
final static public PoItemEnum REQUESTER_ENUM = enums[72];
final static public PoItemEnum REQUISITION_ID_ENUM = enums[73];
final static public PoItemEnum UN_NUM_ENUM = enums[74];
final static public PoItemEnum COUNTRY_ORG_ENUM = enums[75];
final static public PoItemEnum COMPANY_ID_ACCOUNTING_ENUM = enums[76];
final static public PoItemEnum COMPANY_NAME_ACCOUNTING_ENUM = enums[77];
final static public PoItemEnum COST_CENTER_ENUM = enums[78];
final static public PoItemEnum DEPARTMENT_NAME_ENUM = enums[79];
final static public PoItemEnum ACCOUNT_ID_ENUM = enums[80];
final static public PoItemEnum ACCOUNT_NAME_ENUM = enums[81];


   /**
    * Raw-typed lookup maps filled once by the static block below. Keys are the database name
    * strings in one map and the int values written as decimal strings in the other; values are
    * entries of enums. They are declared after enums, so that array is complete when the block
    * runs.
    */
   private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();

  /**
   * Runs after all the static fields above it, so the arrays and both maps exist. The loop is
   * bounded by dbNames.length, so it relies on enums having at least that many entries. A repeated
   * database name would leave only the later instance in the map.
   */
  static
  {
        for (int i = 0; i < dbNames.length; i++) {
      dbNameToEnum.put(dbNames[i], enums[i]);
      // The int key is stored as its decimal string, so 7 becomes "7". getEnumFromIntValue must
      // build its key the same way or no lookup would ever match.
      intValueToEnum.put(new StringBuffer().append(intValues[i]).toString(),enums[i]);
    }
  }

  
  /**
   * Returns an austin.web.webobjects.controls.Select Control with
   * NO option selected by default.
   */
  final static public SelectInputCtrl newDropDown(AustinContext context, String name)
  {
    // Passes null for the selected option, which skips the setValue call in the three-argument
    // form.
    return newDropDown(context, name, null);
  }


  /**
   * Returns an austin.web.webobjects.controls.Select Control with
   * the option indicated by selectedOption selected by default.
   */
  final static public SelectInputCtrl newDropDown(AustinContext context, String name,
						  String selectedOption)
  {
    // The display strings are resolved from the context on every call, so each control shows text
    // in that context's locale. The display strings and dbNames are passed as parallel arrays in
    // the same order, so position i in one pairs with position i in the other.
    SelectInputCtrl res = new SelectInputCtrl(context, name, getStrValues(context),
					      getDbNames());
    // With a null selectedOption, setValue is never called and the control keeps whatever default
    // it was constructed with. Any non-null string is handed to setValue unchanged.
    if (selectedOption != null)  res.setValue(selectedOption);
    return res;
					      
  }

  /**
   * Exposes the instance array used by the constants and maps.
   */
  final static public PoItemEnum[] getEnums()
  {
    // Returns the class's own static array in int-value order, so index i holds the instance whose
    // int value is i.
    return PoItemEnum.enums;
  }

  /**
   * Exposes the database name array that newDropDown passes to each control.
   */
  final static public String[] getDbNames()
  {
    // Returns the same static array used to build the instances and the name map.
    return PoItemEnum.dbNames;
  }

  /**
   * Exposes the int value array for callers that work with plain ints.
   */
  final static public int[] getIntValues()
  {
    // Returns the static array whose entries run from 0 to 81, matching the int constants.
    return PoItemEnum.intValues;
  }


  /**
   * Finds an instance from its exact database name.
   */
  public final static PoItemEnum getEnumFromDbName (String dbName)
  {
    // The match is exact and case-sensitive, so "QUANTITY" finds QUANTITY_ENUM but "quantity"
    // returns null. An unknown name or a null argument also returns null rather than throwing.
    return (PoItemEnum) dbNameToEnum.get(dbName);
  }

  /**
   * Finds an instance from its int value.
   */
  public final static PoItemEnum getEnumFromIntValue (int intValue)
  {
    // Builds the same decimal-string key used when the map was filled. A value outside 0..81, such
    // as 82 or -1, finds no key and returns null without throwing.
    return (PoItemEnum) intValueToEnum.get(new StringBuffer().append(intValue).toString());
  }

  /**
   * Resolves the display text for every field in the given context's locale.
   */
  public final static String[] getStrValues(AustinContext context)
  {
    // Builds a new array on each call, sized to match strIndices, so the result follows whatever
    // locale the passed context uses at that moment.
    String[] strValues = new String[strIndices.length];
    for (int i = 0; i < strIndices.length; i++) {
      // Each index is resolved with a null argument array, so these messages take no placeholders.
      // Entry i is the display text for dbNames[i].
      strValues[i] = context.getMessage(strIndices[i], null);
    }
    return strValues;
  }

  /**
   * Maps localized display text back to an instance, the reverse of getStrValues. It throws rather
   * than returning null when nothing matches.
   */
  public final static PoItemEnum getEnumFromStrValue(AustinContext context,
						     String strValue)
    throws AustinException
  {
    // Scans the entries in order and resolves every message again on each call, so the cost grows
    // with the number of entries. If two fields shared the same text in some locale, the first
    // match by position wins.
    for (int i = 0; i < strIndices.length; i++) {
      // The resolved message is the receiver of equals, so a null strValue matches nothing and
      // falls through to the exception. Matching is exact, with no trimming or case folding.
      if (context.getMessage(strIndices[i], null).equals(strValue)) {
	// Returns the shared instance, the same object as the matching named field.
	return enums[i];
      }
    }
    // Reached only when no entry's display text equals strValue. The error text is itself resolved
    // from the context, with strValue passed as its single message argument.
    throw new AustinException(context.getMessage(austin.locale.ResourceList.ENUM_ERROR_NO_STRING_FOUND,
						 new Object[] {strValue}));

  }

  

  /**
   * Private, so instances can only be created inside this class, and the enums array is the only
   * place that does so. The database name, message index and int value are handed unchanged to the
   * austin.enum_.Enum constructor.
   */
  private PoItemEnum(String dbName, int strIndex, int intValue)
  {
    super(dbName, strIndex, intValue);
  }

}
