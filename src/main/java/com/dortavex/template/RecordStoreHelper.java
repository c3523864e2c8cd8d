/*
 * Stores string settings in one record store, one record per key, written as "#key#value". Each
 * call opens the store (creating it if missing) and closes it again, reusing the shared static
 * store field.
 */
package com.dortavex.template;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStoreHelper {
    private static String storeName = "loveSMS_11";
    private static RecordStore store;

    /**
     * Scans every record and returns the text after "#key#" in the last record that contains it.
     * For example, record "#CheckADD#Yes" with key "CheckADD" gives "Yes". Returns "" when no
     * record matches and null if the store fails.
     */
    public static String getValue(String key) {
        String value = "";
        try {
            store = RecordStore.openRecordStore(storeName, true);
            // Record IDs start at 1, so IDs 1 through getNumRecords are read.
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String param = "#" + key + "#";
                byte[] b = store.getRecord(i);
                String s = new String(b);
                if (s.indexOf(param) >= 0) {
                    value = s.substring(s.indexOf(param) + param.length());
                }
            }
            store.closeRecordStore();
            return value;
        } catch (RecordStoreException rse) {
            return null;
        }
    }

    /**
     * Rewrites every record containing "#key#" with the new value. Returns "" on success or the
     * exception message on failure.
     */
    public static String setValue(String key, String value) {
        String param = "";
        try {

            store = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= store.getNumRecords(); i++) {
                String str = "#" + key + "#";
                byte[] b = store.getRecord(i);
                String s = new String(b);
                if (s.indexOf(str) >= 0) {
                    param = "#" + key + "#" + value;
                    store.setRecord(i, param.getBytes(), 0, param.getBytes().length);
                }
            }
            store.closeRecordStore();
            // param still holds the empty literal only when no record matched, so the key is then
            // appended as a new record.
            if (param == "") {
                return addValue(key, value);
            }

            return "";
        } catch (RecordStoreException rse) {
            return rse.getMessage();
        }
    }

    /**
     * Appends "#key#value" as a new record.
     */
    private static String addValue(String key, String value) {
        try {
            store = RecordStore.openRecordStore(storeName, true);
            String str = "#" + key + "#" + value;
            store.addRecord(str.getBytes(), 0, str.getBytes().length);
            store.closeRecordStore();
            return "";
        } catch (RecordStoreException rse) {
            return rse.getMessage();
        }
    }
}
