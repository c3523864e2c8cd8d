/*
 * Keeps high scores in an RMS record store, one record per score holding a long score followed by
 * two UTF strings, the name and strSF. addScore first asks canAddScore, which walks the records
 * sorted by compare and accepts the score while fewer than five are stored or when it beats a
 * stored one. The record is then serialized, appended and the store closed.
 */
package com.dortavex.template;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class HighScoreStore implements RecordComparator, RecordFilter {

    private RecordStore store = null;
    private String storeName = "Nokia1";
    private static String oldSFN = null;

    public final boolean matches(byte[] recordData) {
        return false;
    }

    /**
     * Orders records by their leading long, higher first: -1 (PRECEDES) when rec1's score is
     * larger. If a read fails, any score not yet read stays 0.
     */
    public final int compare(byte rec1[], byte rec2[]) {
        ByteArrayInputStream bais1 = new ByteArrayInputStream(rec1);
        DataInputStream dis1 = new DataInputStream(bais1);

        ByteArrayInputStream bais2 = new ByteArrayInputStream(rec2);
        DataInputStream dis2 = new DataInputStream(bais2);
        long i = 0L;
        long j = 0L;
        try {

            i = dis1.readLong();
            j = dis2.readLong();

        } catch (EOFException eofe) {
            System.out.println(eofe);
            eofe.printStackTrace();
        } catch (IOException ioe) {
            System.out.println(ioe);
            ioe.printStackTrace();
        }

        if (i > j) {
            return -1;
        }
        if (i < j) {
            return 1;
        }
        return 0;
    }

    public HighScoreStore(MainMenuCanvas mainMenu) {
        try {
            // The true flag creates the store when it does not exist yet; if opening fails, store
            // stays null.
            store = RecordStore.openRecordStore(storeName, true);
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }

    }

    public final void addScore(long score, String name, String strSF) {
        System.out.println("addScore" + score);
        // Scores that don't qualify return before anything is serialized or written.
        if (!canAddScore(score)) {
            return;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // This field order must match the reads in compare and isBelowTopScores: long, then
            // two UTF strings.
            dos.writeLong(score);
            dos.writeUTF(name);
            dos.writeUTF(strSF);
        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }



        byte[] scoreData = baos.toByteArray();
        try {
            store.addRecord(scoreData, 0, scoreData.length);
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        try {
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            System.out.println("Exeption hai resetscor me       " + ex);
        }
    }

    private boolean isBelowTopScores(RecordEnumeration re, long score) {
        boolean below = false;
        try {
            int numRecords = store.getNumRecords();

            // Under five records any score qualifies; otherwise it must exceed at least one stored
            // score. Stored 50, 40, 30, 20, 10: 15 qualifies, 5 does not.
            if (numRecords < 5) {
                return true;
            }

            while (re.hasNextElement()) {
                int i = re.nextRecordId();

                byte[] data = store.getRecord(i);
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                try {
                    long existingScore = dis.readLong();
                    // Both strings are read only to walk the record; their values are unused.
                    dis.readUTF();
                    dis.readUTF();

                    if (score > existingScore) {
                        below = true;
                    }
                } catch (EOFException eofe) {
                    System.out.println("line no 272" + eofe);
                    eofe.printStackTrace();
                }
            }
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return below;
    }

    private boolean canAddScore(long score) {
        boolean can = false;
        try {
            // No filter, this as comparator, and an enumeration that follows changes; a store
            // error leaves the result false, so the score is not written.
            RecordEnumeration re = store.enumerateRecords(null, this, true);
            can = isBelowTopScores(re, score);
            re.destroy();
        } catch (RecordStoreException ex) {
            System.out.println("Problem In printscore" + ex);
            ex.printStackTrace();
        }
        return can;
    }
}
