// Stand-in for com.google.firebase:firebase-firestore, which no registry here serves. It needs no
// FirebaseApp: the documents are read from a data file, stubs/firestore/documents.json (another file
// through the system property firestore.documents), whose top-level keys are collections, each a
// list of {"id": ..., "data": {...}}.
package com.google.firebase.firestore;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(readCollection(path));
    }

    /** The documents of a collection as they stand in the data file now; none if it can't be read. */
    private static List<DocumentSnapshot> readCollection(String path) {
        List<DocumentSnapshot> documents = new ArrayList<>();
        File file = new File(System.getProperty("firestore.documents", "stubs/firestore/documents.json"));
        try {
            JSONObject root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray array = root.optJSONArray(path);
            for (int i = 0; array != null && i < array.length(); i++) {
                documents.add(new DocumentSnapshot(toMap(array.getJSONObject(i).optJSONObject("data"))));
            }
        } catch (Exception e) {
            Log.w("FirebaseFirestore", "no documents for " + path + ": " + e);
        }
        return documents;
    }

    /** JSON to the types Firestore hands out: HashMap, ArrayList, Long for whole numbers. */
    private static Object toValue(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        if (value instanceof Integer) {
            return ((Integer) value).longValue();
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static HashMap<String, Object> toMap(JSONObject object) {
        if (object == null) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.opt(key)));
        }
        return map;
    }
}
