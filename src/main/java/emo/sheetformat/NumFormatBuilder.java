/*
 * Builds spreadsheet number-format codes from a property code and its value, and hands the result
 * to the book as one undoable edit. applyFormat sends the codes that open each category group to
 * buildDefaultFormat, which sets that category's default code. Every other code goes through
 * loadCellFormat. It reads the active cell's format, derives decimal places, currency row,
 * negative style and thousands flag from it, applies the category default where the code has one,
 * and lets applyProperty change one setting. applyProperty calls rebuildFormat, which makes the
 * digit part and passes it to the number, currency, accounting, percent or scientific builder. All
 * steps work through instance fields, so each reads what the previous one left there.
 */
package emo.sheetformat;

import emo.buffer.CellAttribute;
import emo.commonkit.CommonUtil;
import emo.commonkit.text.NumFormatUtil;
import emo.commonkit.locale.LocaleUtil;
import emo.commonkit.text.TextUtil;
import emo.doors.CellRange;
import emo.doors.undo.AttributeBatch;
import emo.sheet.model.SheetModel;
import emo.sheet.model.BookInfo;
import emo.resource.object.ss.SSResourceObjectCons;
import emo.ss1.format.FormatLookup;

import java.util.StringTokenizer;
import java.util.Vector;

public class NumFormatBuilder {
    private String currencySymbol;
    /**
     * Currency text placed into currency and accounting codes. It is the formatSym entry at the
     * index when the type table covers that index, otherwise "[$" plus the stringCurrency entry
     * plus "]".
     */
    private String currencyFormat;
    /**
     * Digits after the decimal separator. rebuildFormat appends this many zeros, and
     * loadCellFormat re-derives it from the active cell's code with countDecimals.
     */
    private int decimalPlaces = 2;
    /**
     * Whether builders prefix the digits with "#,##" rather than "#". loadCellFormat sets it from
     * isCurrencyFormat on the cell's code.
     */
    private boolean useThousands = false;
    /**
     * Index 0 to 4 into formatCodes that picks the negative-number variant. findColorIndex returns
     * values on the same scale, so a cell's existing style survives a rebuild.
     */
    private int negativeStyle = 0;
    /**
     * Row into the SSResourceObjectCons currency tables, as returned by findCurrencyIndex.
     */
    private int currencyIndex = 0;
    /**
     * Code produced by the last build. loadCellFormat passes it through normalizeFormat into the
     * returned attribute.
     */
    private String formatCode = "General";
    /**
     * Category number, stored as the attribute's formatType. rebuildFormat builds kinds 1, 2, 3, 6
     * and 8. For 0, 4, 5, 7, 9 and 10, buildDefaultFormat and applyProperty only pick fixed codes
     * or table entries.
     */
    private int formatKind = 0;
    /**
     * Shared object. Every method works through the fields above, so each call overwrites what the
     * previous call left. A call that only runs buildDefaultFormat keeps the places, currency row
     * and styles of the call before it.
     */
    public static NumFormatBuilder instance = new NumFormatBuilder();

    /**
     * Scratch slots. The number and currency builders fill all five negative variants and pick one
     * by negativeStyle. The accounting builder fills the first four as positive, negative, zero
     * and text sections and joins them.
     */
    private String[] formatCodes = { "", "", "", "", "" };
    /**
     * Digit part such as "0.00", rebuilt by rebuildFormat and then prefixed with "#" or "#,##" by
     * the builder that reads it.
     */
    private StringBuffer formatBuffer;

    /**
     * Concatenates v copies of fmt, so v of 0 or less gives "". For example, repeat(3, "0") is
     * "000", and repeat(2, "?") makes the "??" run in accounting zero sections.
     */
    private String repeat(int v, String fmt) {

        String ret = "";
        for (int i = 0; i < v; ++i) {
            ret += fmt;
        }

        return ret;
    }

    /**
     * Prefixes the digits, writes the five negative-number variants and selects
     * formatCodes[negativeStyle]. negativeStyle must already be 0 to 4 here, because nothing
     * clamps it in this method.
     */
    private void buildNumberFormats() {
        if (this.useThousands)
            this.formatBuffer.insert(0, "#,##");
        else {
            this.formatBuffer.insert(0, "#");
        }
        String strNum = this.formatBuffer.toString();

        // Example with 2 places, thousands on and '.' as separator: strNum is "#,##0.00", slot 3
        // reads "#,##0.00_);(#,##0.00)" and slot 2 reads "#,##0.00;[Red]#,##0.00".
        this.formatCodes[0] = (strNum + "_ ;[Red]-" + strNum + "_ ");
        this.formatCodes[1] = (strNum + "_ ");
        this.formatCodes[2] = (strNum + ";[Red]" + strNum);
        this.formatCodes[3] = (strNum + "_);(" + strNum + ")");
        this.formatCodes[4] = (strNum + "_);[Red](" + strNum + ")");

        this.formatCode = this.formatCodes[this.negativeStyle];
    }

    /**
     * Starts a fresh digit buffer from decimalPlaces and hands it to the builder for kind fmt.
     * Each builder prefixes formatBuffer in place, so it has to be reset here before any of them
     * runs.
     */
    private void rebuildFormat(int fmt) {
        this.formatBuffer = new StringBuffer("0");
        // Zero places leave just "0" with no separator. Three places with ',' as the locale
        // separator give "0,000".
        if (this.decimalPlaces >= 1) {
            this.formatBuffer.append(LocaleUtil.getDecimalSeparator());
            this.formatBuffer.append(repeat(this.decimalPlaces, "0"));
        }

        // Kinds other than 1, 2, 3, 6 and 8 fall through with only the buffer rebuilt, leaving
        // formatCode unchanged. Code 200 relies on that buffer for kind 0.
        switch (fmt) {
        case 1:
            buildNumberFormats();
            return;
        case 2:
            buildCurrencyFormats();
            return;
        case 3:
            buildAccountingFormats();
            return;
        case 8:
            buildScientificFormat();
            return;
        case 6:
            buildPercentFormat();
            return;
        }
    }

    /**
     * Changes one setting named by code and rebuilds the code for its category. loadCellFormat
     * calls it after the fields have been read from the active cell and buildDefaultFormat has set
     * the category. Codes not listed change nothing.
     */
    private void applyProperty(int code, Object value) {
        switch (code) {
        // 174, 175 and 176 set places, thousands and negative style for the number kind. The
        // Integer or Boolean cast throws ClassCastException if value has another type, and a null
        // value throws NullPointerException.
        case 174:
            this.decimalPlaces = ((Integer) value).intValue();
            rebuildFormat(1);
            return;
        case 175:
            this.useThousands = ((Boolean) value).booleanValue();
            rebuildFormat(1);
            return;
        case 176:
            this.negativeStyle = ((Integer) value).intValue();
            rebuildFormat(1);
            return;
        // Only the place count changes for scientific codes. With 0 places, buildScientificFormat
        // writes "0.E+00".
        case 178:
            this.decimalPlaces = ((Integer) value).intValue();
            rebuildFormat(8);
            return;
        // An index at or past the fraction table's length falls back to entry 0, so 99 on a
        // shorter table picks the first fraction code.
        case 180:
        {
            int n = ((Integer) value).intValue();
            int style = 0;
            if (n >= SSResourceObjectCons.stringFractionFormat.length)
                style = 0;
            else {
                style = n;
            }

            this.formatCode = SSResourceObjectCons.stringFractionFormat[style];
            this.formatKind = 7;
            return;
        }
        // 182 to 185 set places, thousands, currency row and negative style. Each one rebuilds the
        // currency code with the other three settings kept as loaded from the cell.
        case 182:
            this.decimalPlaces = ((Integer) value).intValue();
            rebuildFormat(2);
            return;
        case 183:
            this.useThousands = ((Boolean) value).booleanValue();
            rebuildFormat(2);
            return;
        case 184:
            this.currencyIndex = ((Integer) value).intValue();
            rebuildFormat(2);
            return;
        case 185:
            this.negativeStyle = ((Integer) value).intValue();
            rebuildFormat(2);
            return;
        // 187 to 189 rebuild the accounting code. negativeStyle does not enter accounting codes,
        // whose negative section comes from the layout of the currency row.
        case 187:
            this.decimalPlaces = ((Integer) value).intValue();
            rebuildFormat(3);
            return;
        case 188:
            this.useThousands = ((Boolean) value).booleanValue();
            rebuildFormat(3);
            return;
        case 189:
            this.currencyIndex = ((Integer) value).intValue();
            rebuildFormat(3);
            return;
        // 191 to 193 rebuild the percent code. buildPercentFormat makes it from the digit buffer
        // alone, so 1 place gives "0.0%" with '.' as separator.
        case 191:
            this.decimalPlaces = ((Integer) value).intValue();
            rebuildFormat(6);
            return;
        case 192:
            this.useThousands = ((Boolean) value).booleanValue();
            rebuildFormat(6);
            return;
        case 193:
            this.negativeStyle = ((Integer) value).intValue();
            rebuildFormat(6);
            return;
        // Date choices take a CHN_DATE_FORMAT entry, and time choices at 197 take a
        // CHN_TIME_FORMAT entry. Both use the same fallback to entry 0 as fractions for an index
        // past the end.
        case 195:
        {
            int n = ((Integer) value).intValue();
            int style = 0;
            if (n >= SSResourceObjectCons.CHN_DATE_FORMAT.length)
                style = 0;
            else {
                style = n;
            }

            this.formatCode = SSResourceObjectCons.CHN_DATE_FORMAT[style];
            return;
        }
        case 197:
        {
            int style = 0;
            int n = ((Integer) value).intValue();

            if (n >= SSResourceObjectCons.CHN_TIME_FORMAT.length)
                style = 0;
            else
                style = n;
            this.formatCode = SSResourceObjectCons.CHN_TIME_FORMAT[style];

            return;
        }
        // Adds a signed step to the place count and clamps it at 0. For example, 2 places with a
        // step of -3 gives 0, and the number kind rebuilds to "0". A General number (kind 0,
        // its places as shown) becomes a plain number: 1.25 one more gives "0.000". Kinds
        // without a builder (4, 5, 7, 9, 10) keep formatCode as it was.
        case 200:
            this.decimalPlaces += ((Integer) value).intValue();
            if (this.decimalPlaces < 0)
                this.decimalPlaces = 0;
            rebuildFormat(this.formatKind);
            if (this.formatKind == 0) {
                this.formatCode = this.formatBuffer.toString();
                this.formatKind = 1;
            }
            return;
        // Special formats take a stringSpecialFormat entry, with the same fallback to entry 0.
        case 202:
        {
            int style = 0;
            int n = ((Integer) value).intValue();
            if (n >= SSResourceObjectCons.stringSpecialFormat.length)
                style = 0;
            else
                style = n;
            this.formatCode = SSResourceObjectCons.stringSpecialFormat[style];
            return;
        }
        }
    }

    /**
     * Resolves the currency text and layout type from currencyIndex, fills the five negative
     * variants for that layout, then selects one by negativeStyle.
     */
    private void buildCurrencyFormats() {
        if (this.useThousands)
            this.formatBuffer.insert(0, "#,##");
        else {
            this.formatBuffer.insert(0, "#");
        }

        if (this.currencyIndex == 0) {
            this.currencySymbol = "";
        } else {
            StringTokenizer token = new StringTokenizer(
                    SSResourceObjectCons.stringCurrency[this.currencyIndex], " ");
            this.currencySymbol = token.nextToken();
            if (this.currencySymbol.equals("R$"))
                this.currencySymbol = "R$ ";
        }

        // Layout 4 is kept when currencyIndex lies beyond the type table. Otherwise both layout
        // and symbol come from the type and formatSym rows at that index.
        int curType = 4;
        if (this.currencyIndex < SSResourceObjectCons.type.length) {
            curType = SSResourceObjectCons.type[this.currencyIndex];
            this.currencyFormat = SSResourceObjectCons.formatSym[this.currencyIndex];
        } else {
            // Beyond those tables the stringCurrency entry is wrapped as "[$...]". An index at or
            // past stringCurrency's length throws ArrayIndexOutOfBoundsException.
            this.currencyFormat = "[$" + SSResourceObjectCons.stringCurrency[this.currencyIndex] + "]";
        }

        String curr = "";
        // Layouts differ in where the symbol sits and how negatives look. With symbol S, layout 2
        // and buffer "#,##0.00", curr is "S #,##0.00". Slot 0 then gives "S #,##0.00;[Red]-S
        // #,##0.00" and slot 3 gives "S #,##0.00_);(S #,##0.00)".
        switch (curType) {
        case 0:
        {
            curr = this.currencyFormat + this.formatBuffer.toString();
            this.formatCodes[0] = (curr + ";[Red]-" + curr);
            this.formatCodes[1] = curr;
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + "_);(" + curr + ")");
            this.formatCodes[4] = (curr + "_);[Red](" + curr + ")");
            break;
        }
        case 1:
        {
            curr = this.currencyFormat + this.formatBuffer.toString();
            this.formatCodes[0] = (curr + ";[Red]-" + curr);
            this.formatCodes[1] = (curr + ";-" + curr);
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + "_);(" + curr + ")");
            this.formatCodes[4] = (curr + "_);[Red](" + curr + ")");
            break;
        }
        case 2:
        {
            curr = this.currencyFormat + " " + this.formatBuffer.toString();
            this.formatCodes[0] = (curr + ";[Red]-" + curr);
            this.formatCodes[1] = (curr + ";-" + curr);
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + "_);(" + curr + ")");
            this.formatCodes[4] = (curr + "_);[Red](" + curr + ")");
            break;
        }
        case 3:
        {
            curr = this.formatBuffer.toString() + " " + this.currencyFormat;
            this.formatCodes[0] = (curr + ";[Red]-" + curr);
            this.formatCodes[1] = (curr + ";-" + curr);
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + "_);(" + curr + ")");
            this.formatCodes[4] = (curr + "_);[Red](" + curr + ")");
            break;
        }
        case 4:
        {
            curr = this.currencyFormat + " " + this.formatBuffer.toString();
            // Layout 4 puts the minus after the symbol and its space, so slot 1 becomes "S
            // #,##0.00;S -#,##0.00".
            this.formatCodes[0] = (curr + ";[Red]" + this.currencyFormat + " -" + this.formatBuffer.toString());
            this.formatCodes[1] = (curr + ";" + this.currencyFormat + " -" + this.formatBuffer.toString());
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + "_);(" + curr + ")");
            this.formatCodes[4] = (curr + "_);[Red](" + curr + ")");

            break;
        }
        // Layouts 5 and 7 use a leading minus instead of parentheses in slots 3 and 4, so those
        // styles give the same codes as slots 1 and 0.
        case 5:
        {
            curr = this.currencyFormat + this.formatBuffer.toString();
            this.formatCodes[0] = (curr + ";[Red]-" + curr);
            this.formatCodes[1] = (curr + ";-" + curr);
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + ";-" + curr);
            this.formatCodes[4] = (curr + ";[Red]-" + curr);

            break;
        }
        // Layout 6 puts the symbol after the number and the minus at the very end. Slot 1 is
        // "#,##0.00 S_-;#,##0.00 S-".
        case 6:
        {
            curr = this.formatBuffer.toString() + " " + this.currencyFormat;
            this.formatCodes[0] = (curr + "_-;[Red]" + curr + "-");
            this.formatCodes[1] = (curr + "_-;" + curr + "-");
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + "_);(" + curr + ")");
            this.formatCodes[4] = (curr + "_);[Red](" + curr + ")");

            break;
        }
        case 7:
        {
            curr = this.currencyFormat + " " + this.formatBuffer.toString();
            this.formatCodes[0] = (curr + ";[Red]-" + curr);
            this.formatCodes[1] = (curr + ";-" + curr);
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = curr + ";-" + curr;
            this.formatCodes[4] = curr + ";[Red]-" + curr;

            break;
        }
        case 8:
        {
            curr = this.formatBuffer.toString() + this.currencyFormat;
            this.formatCodes[0] = (curr + ";[Red]-" + curr);
            this.formatCodes[1] = curr + ";-" + curr;
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + "_);(" + curr + ")");
            this.formatCodes[4] = (curr + "_);[Red](" + curr + ")");

            break;
        }
        case 9:
        {
            curr = this.currencyFormat + " " + this.formatBuffer.toString();
            this.formatCodes[0] = (curr + "_-;[Red]" + curr + " -");
            this.formatCodes[1] = (curr + "_-;" + curr + " -");
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + "_);(" + curr + ")");
            this.formatCodes[4] = (curr + "_);[Red](" + curr + ")");

            break;
        }
        // Layout 10 places the trailing minus between the number and the symbol. Slot 1 is
        // "#,##0.00_- S;#,##0.00- S".
        case 10:
        {
            curr = this.formatBuffer.toString() + " " + this.currencyFormat;
            this.formatCodes[0] = (this.formatBuffer.toString() + "_- " + this.currencyFormat + ";[Red]"
                    + this.formatBuffer.toString() + "- " + this.currencyFormat);
            this.formatCodes[1] = (this.formatBuffer.toString() + "_- " + this.currencyFormat + ";"
                    + this.formatBuffer.toString() + "- " + this.currencyFormat);
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + "_);(" + curr + ")");
            this.formatCodes[4] = (curr + "_);[Red](" + curr + ")");

            break;
        }
        // Layout 11 puts the symbol straight before the number and the minus between them.
        // buildDefaultFormat's currency default has this shape in slot 1.
        case 11:
        {
            curr = this.currencyFormat + this.formatBuffer.toString();
            this.formatCodes[0] = (curr + ";[Red]" + this.currencyFormat + "-" + this.formatBuffer.toString());
            this.formatCodes[1] = (curr + ";" + this.currencyFormat + "-" + this.formatBuffer.toString());
            this.formatCodes[2] = (curr + ";[Red]" + curr);
            this.formatCodes[3] = (curr + "_);(" + curr + ")");
            this.formatCodes[4] = (curr + "_);[Red](" + curr + ")");
            break;
        }
        }

        // Only a style above 4 is reset, to slot 0, before the selection below.
        this.negativeStyle = ((this.negativeStyle <= 4) ? this.negativeStyle : 0);

        this.formatCode = this.formatCodes[this.negativeStyle];
    }

    /**
     * True when NumFormatUtil puts the code in category 3 or 4. loadCellFormat uses this result as
     * the thousands flag.
     */
    public static boolean isCurrencyFormat(String formatCode) {
        int formatNum = NumFormatUtil.getFormatCategory(formatCode);
        switch (formatNum) {
        case 3:
        case 4:
            return true;
        }
        return false;
    }

    /**
     * Counts the zeros right after the first ".0". Trace "#,##0.00_ ": pos lands on '.', the next
     * two characters are '0', and '_' ends the count at 2. A code with no ".0", such as "General"
     * or "0", gives 0. Only the '.' character is matched.
     */
    public static int countDecimals(String formatCode) {
        int pos = formatCode.indexOf(".0");
        if (pos == -1)
            return 0;
        int cnt = 0;
        while (++pos < formatCode.length()) {
            if (formatCode.charAt(pos) == '0')
                ++cnt;
            else {
                return cnt;
            }
        }
        return cnt;
    }

    /**
     * Sets formatCode and formatKind to the default for the category whose group contains code,
     * and returns an attribute carrying it. book and value are not read. formatSet is true even on
     * the default path, where formatCode and formatType are not assigned.
     */
    private CellAttribute buildDefaultFormat(BookInfo book, int code, Object value) {
        CellAttribute cs = new CellAttribute();
        cs.formatSet = true;
        int fmt = 0;
        switch (code) {
        case 198:
            fmt = 9;
            this.formatCode = "@";
            cs.formatCode=(this.formatCode);
            break;
        case 190:
        case 191:
        case 192:
        case 193:
            fmt = 6;
            this.formatCode = "0.00%";
            cs.formatCode=(this.formatCode);
            break;
        case 177:
        case 178:
            fmt = 8;
            this.formatCode = "0.00E+00";
            cs.formatCode=(this.formatCode);
            break;
        case 186:
        case 187:
        case 188:
        case 189:
            fmt = 3;
            // Same shape as accounting layout 0 with U+FFE5 as symbol, thousands on and two
            // places: positive, negative, zero as a quoted dash with "??", then text.
            this.formatCode = "_ \uFFE5* #,##0.00_ ;_ \uFFE5* -#,##0.00_ ;_ \uFFE5* \"-\"??_ ;_ @_ ";
            cs.formatCode =(this.formatCode);
            break;
        case 179:
        case 180:
            fmt = 7;
            this.formatCode = SSResourceObjectCons.stringFractionFormat[0];
            cs.formatCode=(this.formatCode);
            break;
        case 181:
        case 182:
        case 183:
        case 184:
        case 185:
            fmt = 2;
            // Same shape as currency layout 11 with negative style 1.
            this.formatCode = "\uFFE5#,##0.00;\uFFE5-#,##0.00";
            cs.formatCode=(this.formatCode);
            break;
        case 194:
        case 195:
            fmt = 4;
            this.formatCode = SSResourceObjectCons.CHN_DATE_FORMAT[0];
            cs.formatCode=(this.formatCode);
            break;
        case 196:
        case 197:
            fmt = 5;
            this.formatCode = SSResourceObjectCons.CHN_TIME_FORMAT[0];
            cs.formatCode=(this.formatCode);
            break;
        case 201:
        case 202:
            fmt = 10;
            this.formatCode = SSResourceObjectCons.stringSpecialFormat[0];
            cs.formatCode=(this.formatCode);
            break;
        case 199:
             fmt=0;
            this.formatCode = "General";
            cs.formatCode=(this.formatCode);
            break;
        case 173:
        case 174:
        case 175:
        case 176:
            fmt=1;
            this.formatCode = "0.00";
            cs.formatCode=(this.formatCode);
            break;
        default:
            // Other codes leave the current format untouched
            return cs;
        }
        // Reached only for handled codes, so codes such as 200 keep the kind loaded from the cell.
        this.formatKind = fmt;
        cs.formatType=(fmt);
        return cs;
    }

    /**
     * Reads the active cell of the active view and derives all builder state from its code. It
     * then applies the category default and the single change, and returns a new attribute with
     * the normalized code and kind.
     */
    private CellAttribute loadCellFormat(BookInfo book, int code, Object value) {
        SheetModel sheet = book.getSheet();
        int row = sheet.getActiveRow(book.getActiveViewID());
        int col = sheet.getActiveColumn(book.getActiveViewID());
        CellAttribute cs = FormatLookup.getCellAttribute(book.getLibSet(), sheet, row, col);
        // A cell without attributes is treated as General, kind 0, which gives 0 places and
        // currency row 0 below.
        if (cs == null) {
            this.formatCode = "General";
            this.formatKind = 0;
        } else {
            this.formatCode = cs.formatCode;
            this.formatKind = cs.formatType;
        }

        this.decimalPlaces = countDecimals(this.formatCode);
        // more or fewer places on a General number start from those it shows (1.25: 2)
        String sep = "\\" + LocaleUtil.getDecimalSeparator();
        // The regex keeps the digits after the first separator in the value's string form, so "12"
        // has none and yields 0. The separator is escaped with a backslash so it matches
        // literally, both inside and outside the character class.
        if (code == 200 && this.formatKind == 0 && sheet.getCell(row, col) != null)
            this.decimalPlaces = String.valueOf(sheet.getCell(row, col).getCellValue()).replaceFirst("^[^" + sep + "]*" + sep + "?(\\d*).*$", "$1").length();
        // Currency row, negative style and thousands come from the cell's code, so a single change
        // keeps the rest. A cell showing "#,##0.00_);(#,##0.00)" has no red name, so its ')' gives
        // style 3.
        this.currencyIndex = findCurrencyIndex(this.formatCode);
        this.negativeStyle = findColorIndex(this.formatCode);
        this.useThousands = isCurrencyFormat(this.formatCode);
        // buildDefaultFormat must run first to set the kind and default code, because
        // applyProperty then rebuilds from the fields loaded above. The attribute
        // buildDefaultFormat returns is discarded here.
        buildDefaultFormat(book, code, value);
        applyProperty(code, value);

        CellAttribute result = new CellAttribute();
        result.formatSet = true;
        result.formatCode=(normalizeFormat(this.formatCode));
        result.formatType=(this.formatKind);
        return result;
    }

    /**
     * Prefixes the digits as the other builders do and takes layout and symbol from ACCOUNT_TYPE
     * and formatSym, or layout 4 and a "[$...]" symbol past the table. It then fills four sections
     * for that layout and joins them with ';'.
     */
    private void buildAccountingFormats() {
        if (this.useThousands)
            this.formatBuffer.insert(0, "#,##");
        else {
            this.formatBuffer.insert(0, "#");
        }
        int curType = 4;
        if (this.currencyIndex < SSResourceObjectCons.ACCOUNT_TYPE.length) {
            curType = SSResourceObjectCons.ACCOUNT_TYPE[this.currencyIndex];
            this.currencyFormat = SSResourceObjectCons.formatSym[this.currencyIndex];
        } else {
            this.currencyFormat = "[$" + SSResourceObjectCons.stringCurrency[this.currencyIndex] + "]";
        }

        switch (curType) {
        case 0:
            this.formatCodes[0] = ("_ " + this.currencyFormat + "* " + this.formatBuffer.toString() + "_ ");
            this.formatCodes[1] = ("_ " + this.currencyFormat + "* -" + this.formatBuffer.toString() + "_ ");
            // The zero section shows a quoted dash followed by one '?' per place, so 2 places give
            // "-"?? after the symbol.
            this.formatCodes[2] = ("_ " + this.currencyFormat + "* \"-\"" + repeat(this.decimalPlaces, "?") + "_ ");
            this.formatCodes[3] = "_ @_ ";
            break;
        case 1:
            this.formatCodes[0] = ("_-" + this.currencyFormat + "* " + this.formatBuffer.toString() + "_-");
            this.formatCodes[1] = ("-" + this.currencyFormat + "* " + this.formatBuffer.toString() + "_-");
            this.formatCodes[2] = ("_-" + this.currencyFormat + "* \"-\"" + repeat(this.decimalPlaces, "?") + "_-");
            this.formatCodes[3] = "_-@_-";
            break;
        case 2:
            this.formatCodes[0] = ("_-" + this.currencyFormat + "* " + this.formatBuffer.toString() + "_ ");
            this.formatCodes[1] = ("_-" + this.currencyFormat + "* -" + this.formatBuffer.toString() + " ");
            this.formatCodes[2] = ("_-" + this.currencyFormat + "* \"-\"" + repeat(this.decimalPlaces, "?") + "_ ");
            this.formatCodes[3] = "_-@_ ";
            break;
        case 3:
            this.formatCodes[0] = ("_-* " + this.formatBuffer.toString() + " " + this.currencyFormat + "_-");
            this.formatCodes[1] = ("-* " + this.formatBuffer.toString() + " " + this.currencyFormat + "_-");
            this.formatCodes[2] = ("_-* \"-\"" + repeat(this.decimalPlaces, "?") + " " + this.currencyFormat + "_-");
            this.formatCodes[3] = "_-@_-";
            break;
        case 4:
            this.formatCodes[0] = ("_ " + this.currencyFormat + "* " + this.formatBuffer.toString() + "_ ");
            this.formatCodes[1] = ("_ " + this.currencyFormat + "* -" + this.formatBuffer.toString() + "_ ");
            this.formatCodes[2] = ("_ " + this.currencyFormat + "* \"-\"" + repeat(this.decimalPlaces, "?") + "_ ");
            this.formatCodes[3] = "_ @_ ";
            break;
        case 5:
            this.formatCodes[0] = ("_-" + this.currencyFormat + "* " + this.formatBuffer.toString() + "_-");
            this.formatCodes[1] = ("-" + this.currencyFormat + "* " + this.formatBuffer.toString() + "_-");
            this.formatCodes[2] = ("_-" + this.currencyFormat + "* \"-\"" + repeat(this.decimalPlaces, "?") + "_-");
            this.formatCodes[3] = "_-@_-";
            break;
        case 6:
            this.formatCodes[0] = ("_ * " + this.formatBuffer.toString() + "  " + this.currencyFormat + "_-");
            this.formatCodes[1] = ("_ * " + this.formatBuffer.toString() + "  " + this.currencyFormat + "-");
            this.formatCodes[2] = ("_ * \"-\"" + repeat(this.decimalPlaces, "?") + this.currencyFormat + "_- ");
            this.formatCodes[3] = "_ @_ ";
            break;
        case 7:
            this.formatCodes[0] = ("_-" + this.currencyFormat + " * " + this.formatBuffer.toString() + "_-");
            this.formatCodes[1] = ("-" + this.currencyFormat + " * " + this.formatBuffer.toString() + "_-");
            this.formatCodes[2] = ("_-" + this.currencyFormat + " * \"-\"" + repeat(this.decimalPlaces, "?") + "_-");
            this.formatCodes[3] = "_-@_-";
            break;
        case 8:
            this.formatCodes[0] = ("_-* " + this.formatBuffer.toString() + this.currencyFormat + "_-");
            this.formatCodes[1] = ("-* " + this.formatBuffer.toString() + this.currencyFormat + "_-");
            this.formatCodes[2] = ("_-* \"-\"" + repeat(this.decimalPlaces, "?") + this.currencyFormat + "_-");
            this.formatCodes[3] = "_-@_-";
            break;
        case 9:
            this.formatCodes[0] = ("_-" + this.currencyFormat + " * " + this.formatBuffer.toString() + "_-");
            this.formatCodes[1] = ("_-" + this.currencyFormat + " * " + this.formatBuffer.toString() + "-");
            this.formatCodes[2] = ("_-" + this.currencyFormat + " * \"-\"" + repeat(this.decimalPlaces, "?") + "_-");
            this.formatCodes[3] = "_-@_-";
            break;
        case 10:
            this.formatCodes[0] = ("_-" + this.currencyFormat + " * " + this.formatBuffer.toString() + "_-");
            this.formatCodes[1] = (this.currencyFormat + " * -" + this.formatBuffer.toString() + " ");
            this.formatCodes[2] = ("_-" + this.currencyFormat + " * \"-\"" + repeat(this.decimalPlaces, "?") + "_-");
            this.formatCodes[3] = "_-@_ ";
            break;
        case 11:
            this.formatCodes[0] = ("_ " + this.currencyFormat + " * " + this.formatBuffer.toString() + "_ ");
            this.formatCodes[1] = ("_ " + this.currencyFormat + " * -" + this.formatBuffer.toString() + "_ ");
            this.formatCodes[2] = ("_ " + this.currencyFormat + " * \"-\"" + repeat(this.decimalPlaces, "?") + "_ ");
            this.formatCodes[3] = "_ @_ ";
            break;
        case 12:
            this.formatCodes[0] = ("_-* " + this.formatBuffer.toString() + "  " + this.currencyFormat + "_-");
            this.formatCodes[1] = ("_-* " + this.formatBuffer.toString() + "  " + this.currencyFormat + "-");
            this.formatCodes[2] = ("_-* \"-\"" + repeat(this.decimalPlaces, "?") + this.currencyFormat + "_- ");
            this.formatCodes[3] = "_-@_-";
        }

        // negativeStyle plays no part here. For layout 0, symbol S and 2 places with thousands,
        // the result is "_ S* #,##0.00_ ;_ S* -#,##0.00_ ;_ S* "-"??_ ;_ @_ ".
        this.formatCode = (this.formatCodes[0] + ";" + this.formatCodes[1] + ";" + this.formatCodes[2] + ";"
                + this.formatCodes[3]);
    }

    /**
     * Maps a code to the style index used by formatCodes: 0 red with minus, 1 plain, 2 red without
     * minus, 3 parentheses, 4 red parentheses. The code is uppercased, RED_ARRAY is scanned from
     * its last entry, and the first entry found decides.
     */
    public static int findColorIndex(String formatCode) {
        String fmt = formatCode.toUpperCase();
        int pos = 0;

        for (int i = SSResourceObjectCons.RED_ARRAY.length; --i >= 0;)
            if ((pos = fmt.indexOf(SSResourceObjectCons.RED_ARRAY[i])) != -1) {
                // A ')' (char 41) at or after the red name means red parentheses, style 4.
                if (fmt.indexOf(41, pos) != -1) {
                    return 4;
                }

                // Bracketed parts such as colour and currency tags are removed first, so a '-'
                // inside them is not taken as a minus. For "0.00;[RED]-0.00", once its red name
                // matches, the stripped text "0.00;-0.00" returns 0.
                fmt = fmt.replaceAll("\\[[^\\]]*\\]", "");

                if (fmt.indexOf("-") != -1) {
                    return 0;
                }

                return 2;
            }
        // Without a red name, any ')' means style 3, and everything else is style 1.
        if (fmt.indexOf(41) != -1) {
            return 3;
        }

        return 1;
    }

    /**
     * Returns the currency row for a code, or 0 when none applies. U+FFE5 codes give 1 and
     * dollar-led codes give 2. After that, formatSym rows from 3 and stringCurrency rows past
     * formatSym are matched by substring, and the first hit wins.
     */
    public static int findCurrencyIndex(String formatCode) {
        // A first section holding a double quote counts as no currency, provided the code lacks
        // the quote-backslash-quote sequence. The quote is looked for from the second character up
        // to the first ';'.
        if ((formatCode.indexOf(';') != -1)
                && (formatCode.substring(1, formatCode.indexOf(';')).contains("\""))
                && (!formatCode.contains("\"\\\""))) {
            return 0;
        }
        // Codes with none of '$', U+FFE5 (char 65509) or '¥' have no currency.
        if ((formatCode.indexOf("$") == -1) && (formatCode.indexOf(65509) == -1)
                && (formatCode.indexOf('¥') == -1)) {
            return 0;
        }

        if ((formatCode.indexOf(65509) != -1)
                && (formatCode.indexOf("[$\uFFE5-804]") == -1)) {
            return 1;
        }

        // A '$' right before '#', " *" or '*' means row 2, unless "US$" appears anywhere in the
        // code.
        if (((formatCode.indexOf("$#") != -1) || (formatCode.indexOf("$ *") != -1) || (formatCode
                .indexOf("$*") != -1))
                && (formatCode.indexOf("US$") == -1)) {
            return 2;
        }

        // The scan starts at row 3, and the first formatSym entry found anywhere in the code wins,
        // even if a later entry would match more of it.
        for (int i = 3; i < SSResourceObjectCons.formatSym.length; ++i) {
            if (formatCode.indexOf(SSResourceObjectCons.formatSym[i]) != -1) {
                return i;
            }

        }

        // Rows past formatSym's length are matched by their full stringCurrency text.
        for (int i = SSResourceObjectCons.formatSym.length; i < SSResourceObjectCons.stringCurrency.length; ++i) {
            if (formatCode.indexOf(SSResourceObjectCons.stringCurrency[i]) != -1) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Appends '%' to the digits, so 2 places give "0.00%" with '.' as separator.
     */
    private void buildPercentFormat() {
        this.formatCode = (this.formatBuffer.toString() + "%");
    }

    // Maps the localized "General" keyword and localized color names back to their English forms
    private String normalizeFormat(String fmt) {
        // Null gives an empty code rather than an exception.
        if (fmt == null) {
            return "";
        }

        // The keyword in stringCustom[0] is rewritten only when it is not already "General" and
        // its first occurrence lies outside quotes. replace then rewrites every occurrence.
        int position = fmt.indexOf(SSResourceObjectCons.stringCustom[0]);

        if ((position != -1)
                && (!SSResourceObjectCons.stringCustom[0].equals("General"))
                && (TextUtil.isOutsideQuotes(fmt, position))) {
            fmt = fmt.replace(SSResourceObjectCons.stringCustom[0], "General");

        }

        // Colour work runs only when both '[' (91) and ']' (93) occur. Each colour table is
        // scanned from its last entry, and only the first bracketed name found per colour is
        // rewritten, wherever it appears.
        if ((fmt.indexOf(91) != -1) && (fmt.indexOf(93) != -1)) {
            String colorString = "";

            for (int i = SSResourceObjectCons.RED_ARRAY.length; --i >= 0;) {
                colorString = "["
                        + SSResourceObjectCons.RED_ARRAY[i] + "]";
                if (fmt.contains(colorString)) {
                    fmt = fmt.replace(colorString, "[Red]");
                    break;
                }

            }

            for (int i = SSResourceObjectCons.BLUE_ARRAY.length; --i >= 0;) {
                colorString = "["
                        + SSResourceObjectCons.BLUE_ARRAY[i] + "]";
                if (fmt.contains(colorString)) {
                    fmt = fmt.replace(colorString, "[Blue]");
                    break;
                }

            }

            for (int i = SSResourceObjectCons.CYAN_ARRAY.length; --i >= 0;) {
                colorString = "["
                        + SSResourceObjectCons.CYAN_ARRAY[i] + "]";
                if (fmt.contains(colorString)) {
                    fmt = fmt.replace(colorString, "[Cyan]");
                    break;
                }

            }

            for (int i = SSResourceObjectCons.GREEN_ARRAY.length; --i >= 0;) {
                colorString = "["
                        + SSResourceObjectCons.GREEN_ARRAY[i] + "]";
                if (fmt.contains(colorString)) {
                    fmt = fmt.replace(colorString, "[Green]");
                    break;
                }

            }

            for (int i = SSResourceObjectCons.MAGENTA_ARRAY.length; --i >= 0;) {
                colorString = "["
                        + SSResourceObjectCons.MAGENTA_ARRAY[i] + "]";
                if (fmt.contains(colorString)) {
                    fmt = fmt.replace(colorString, "[Magenta]");
                    break;
                }

            }

            for (int i = SSResourceObjectCons.WHITE_ARRAY.length; --i >= 0;) {
                colorString = "["
                        + SSResourceObjectCons.WHITE_ARRAY[i] + "]";
                if (fmt.contains(colorString)) {
                    fmt = fmt.replace(colorString, "[White]");
                    break;
                }

            }

            for (int i = SSResourceObjectCons.YELLOW_ARRAY.length; --i >= 0;) {
                colorString = "["
                        + SSResourceObjectCons.YELLOW_ARRAY[i] + "]";
                if (fmt.contains(colorString)) {
                    fmt = fmt.replace(colorString, "[Yellow]");
                    break;
                }

            }

            for (int i = SSResourceObjectCons.BLACK_ARRAY.length; --i >= 0;) {
                colorString = "["
                        + SSResourceObjectCons.BLACK_ARRAY[i] + "]";
                if (fmt.contains(colorString)) {
                    fmt = fmt.replace(colorString, "[Black]");
                    break;
                }

            }

        }

        return fmt;
    }

    /**
     * Digits plus "E+00", so 3 places give "0.000E+00". With 0 places the buffer is just "0", so
     * the code becomes "0.E+00".
     */
    private void buildScientificFormat() {
        this.formatCode = (this.formatBuffer.toString() + "E+00");

        if (this.decimalPlaces == 0)
            this.formatCode = (this.formatBuffer.toString() + ".E+00");
    }

    /**
     * Builds the attribute for code and value and passes it with the selected sheets and ranges to
     * changeRangeAttribute. The change is recorded in an AttributeBatch, which is ended and then
     * posted through fireUndoableEdit with the book's name and selection id.
     */
    public void applyFormat(BookInfo book, int code, Object value) {
        CellAttribute cs = null;

        // These codes select a category's default format; all others adjust the active cell's format
        if ((code == 173) || (code == 177)
                || (code == 179) || (code == 181)
                || (code == 186) || (code == 190)
                || (code == 194) || (code == 196)
                || (code == 198) || (code == 199) || (code == 201)
                )
            cs = buildDefaultFormat(book, code, value);
        else {
            // Codes other than those listed change state loaded from the active cell, and only
            // this path returns a code run through normalizeFormat.
            cs = loadCellFormat(book, code, value);
        }

        SheetModel[] sheets = book.getSelectSheets();
        Vector<CellRange> selRanges = book.getSelectVector();
        AttributeBatch batch = new AttributeBatch();
        book.changeRangeAttribute(sheets, selRanges, cs, batch, 4);

        batch.end();
        CommonUtil.fireUndoableEdit(batch, "设置单元格格式", null,
                book.getBookName(), null, book.getSelectID(),true, false,false);
    }
}
