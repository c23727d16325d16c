/*
 * Looks up the readings of one character and returns them as tone-numbered syllables mapped
 * through an XML table. A properties table, keyed by the character's code in uppercase hex, gives
 * a record such as "(a1,b2)"; the record is split into entries. For each entry, the syllable is
 * matched against a char node in the XML document, and the text of that node's sibling pinyin
 * node, with the tone digit appended, becomes the result. The method returns null when there is no
 * valid record; an entry is null when its syllable has no node or the XPath lookup fails.
 */
package app.audio3;

import app.pinyin.PinyinTable;
import app.pinyin.XmlFacade;
import app.pinyin.XmlNodeNames;
import app.tree.TreeException;
import app.tree.TreeNode;
import app.tree.TreeWalker;
import app.xpath.XmlException;

import java.util.Objects;

/**
 * pinyin4j's PinyinHelper.toTongyongPinyinStringArray as R8 inlined it into SongFileUtils.getPinYinIndex
 * (its reading table, its XPath copy in app.tree and its romanization mapping). SongFileUtils calls the
 * served library instead; nothing calls this copy, and it stays in pending/ (its library classes are
 * the served pinyin4j's under other names).
 */
final class MergedPinyinLookup {
    static String[] toTongyongPinyinStringArray(char j) {
        XmlNodeNames pinyinNode = XmlNodeNames.PINYIN_NODE;
        PinyinTable table = PinyinTable.Holder.INSTANCE;
        Objects.requireNonNull(table);
        // The char's code is formatted as uppercase hex, so code 0x4e2d gives the key "4E2D".
        String xmlCharNode = Integer.toHexString(j).toUpperCase();
        String tempString = table.properties.getProperty(xmlCharNode);
        // A record counts only if it is present, is not "(none0)" and is wrapped in parentheses;
        // anything else becomes null, and the method returns null.
        int isValidRecord = tempString != null && !tempString.equals("(none0)") && tempString.startsWith("(")
                && tempString.endsWith(")") ? 1 : 0;
        String[] pinyinChars = null;
        if (isValidRecord == 0) {
            tempString = null;
        }

        String[] pinyinRecords;
        if (tempString != null) {
            // The outer parentheses are stripped and the rest is split on commas, so "(ab1,cd4)"
            // gives {"ab1", "cd4"}.
            pinyinRecords = tempString.substring(tempString.indexOf("(") + 1, tempString.lastIndexOf(")")).split(",");
        } else {
            pinyinRecords = null;
        }

        if (pinyinRecords != null) {
            pinyinChars = new String[pinyinRecords.length];
            for (int index = 0; index < pinyinRecords.length; index++) {
                String pinyinRecord = pinyinRecords[index];
                XmlNodeNames charNode = XmlNodeNames.CHAR_NODE;
                // The last character of each entry is taken as the tone, so "ab1" gives syllable
                // "ab" and tone "1".
                String syllable = pinyinRecord.substring(0, pinyinRecord.length() - 1);
                String tone = pinyinRecord.substring(pinyinRecord.length() - 1);
                String converted;
                try {
                    // The query finds the char node whose text equals the syllable; the "../" path
                    // below then reads the pinyin node under the same parent.
                    String query = "//" + charNode.name + "[text()='" + syllable + "']";
                    TreeNode node = XmlFacade.Holder.INSTANCE.document.selectNode(query);
                    if (node != null) {
                        String path = "../" + pinyinNode.name + "/text()";
                        String text;
                        try {
                            TreeWalker treeWalker = node.select(path, true);
                            text = treeWalker.results.size() == 0 ? null : treeWalker.results.elementAt(0).toString();
                        } catch (XmlException e) {
                            // An XPath error is wrapped so that the catch below handles it: it
                            // prints the trace and leaves only this entry null, and the other
                            // entries are still converted.
                            throw new TreeException("XPath problem", e);
                        }
                        converted = text + tone;
                    } else {
                        converted = null;
                    }
                } catch (TreeException e) {
                    e.printStackTrace();
                    converted = null;
                }
                pinyinChars[index] = converted;
            }
        }
        return pinyinChars;
    }
}
