/*
 * Renders an HTML legend by wrapping each image and text pair in a small one-row table and placing
 * these cells, iNbImgsPerLine per row, into a TableBean whose HTML toString returns. aTxt sets the
 * entry count, so aImg needs at least as many elements.
 */
package austin.util;

import austin.context.AustinContext;
import austin.jspTools.TableBean;
import austin.locale.MessageBundle;

public class Legend {
  private static final String cvsHeader = "$Header: //depot/dev/release/4_1_0/hpbreakfix/src/java/austin/util/Legend.java#9 $";
  private static final String cvsTagName = "$Name:  $";
  
  private AustinContext ctx;
  String[] aTxt;
  MessageBundle.Image[] aImg;
  int iNbImgsPerLine,iSubMenu;
  
  /**
   * Cells start as "" so a short last row shows blanks rather than nulls.
   */
  private final String[] createEmptyRow() {
    String[] sRow = new String[iNbImgsPerLine];
    for (int i=0;i<iNbImgsPerLine;++i) {
      sRow[i]="";
    }
    return sRow;
  }
  public String toString () {
    int iRow,iCol;
    iRow=iCol=0;
    TableBean aTable = new TableBean(null, ctx, iSubMenu, "", 2, null, null, "");
    String[] aRow = createEmptyRow();
    for (int i=0;i<aTxt.length;++i) {
      String txt = new StringBuffer().append("<table border=0 cellpadding=0 cellspacing=0><tr><td>").append(aImg[i].toString()).append("</td><td>&nbsp;</td><td>").append(aTxt[i]).append("</td></tr></table>").toString();
      aRow[iCol++]=txt;
      // With 5 entries and 2 per line, full rows are added after the 2nd and 4th entries, and the
      // 5th is left for the final flush.
      if (iNbImgsPerLine==iCol) {
        iCol=0;
        aTable.addRow(aRow);
        aRow = createEmptyRow();
      }
    }
    // Adds the partly filled last row; when the count divides evenly, no empty row is added.
    if (iCol!=0) {
      aTable.addRow(aRow);
    }
    return aTable.displayTable();
  }
  
  public static void main (String[] args) {
  }

  public Legend(AustinContext ctx,String[] aTxt, MessageBundle.Image[] aImg,int iNbImgsPerLine,int iSubMenu) {
    this.ctx=ctx;
    this.aTxt=aTxt;
    this.aImg=aImg;
    this.iNbImgsPerLine=iNbImgsPerLine;
    this.iSubMenu=iSubMenu;
  }
  
}
