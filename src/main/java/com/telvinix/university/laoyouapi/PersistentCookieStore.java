/*
 * Implements java.net.CookieStore with an in-memory map from host to cookies keyed by name, domain
 * and path, mirrored to SharedPreferences as one JSON array per host. The constructor rebuilds the
 * map from preferences and drops entries that have already expired, while add and remove rewrite
 * only the affected host through saveHost. Expiry is saved as an absolute time in milliseconds and
 * turned back into a remaining max-age on load, so a cookie keeps its deadline across restarts.
 * Every public method synchronizes on the store.
 */
package com.telvinix.university.laoyouapi;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 持久化的 cookie 存储：按 host 分组，每个 host 的 cookie 以 JSON 数组存在 SharedPreferences 中，
 * 应用重启后仍然有效
 */
public class PersistentCookieStore implements CookieStore {

    private static final String COOKIE_PREFS = "cookie_prefs";

    private final SharedPreferences cookiePrefs;
    /**
     * Maps host to (cookieKey to cookie); it is only touched under this object's lock or from the
     * constructor.
     */
    private final Map<String, Map<String, HttpCookie>> cookies = new HashMap<>();

    public PersistentCookieStore(Context context) {
        cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            Map<String, HttpCookie> hostCookies = new HashMap<>();
            try {
                // Each preference value is a JSON array string; a malformed one leaves that host
                // with an empty map, but the host is still registered.
                JSONArray array = new JSONArray(String.valueOf(entry.getValue()));
                for (int i = 0; i < array.length(); i++) {
                    HttpCookie cookie = decodeCookie(array.getJSONObject(i));
                    // decodeCookie returns null for expired or unreadable entries, and those are
                    // skipped.
                    if (cookie != null) {
                        hostCookies.put(cookieKey(cookie), cookie);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cookies.put(entry.getKey(), hostCookies);
        }
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        String host = uri.getHost();
        Map<String, HttpCookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new HashMap<>();
            cookies.put(host, hostCookies);
        }
        // An expired cookie acts as a delete, e.g. a cookie with max-age 0 removes the stored one
        // that has the same key.
        if (cookie.hasExpired()) {
            hostCookies.remove(cookieKey(cookie));
        } else {
            hostCookies.put(cookieKey(cookie), cookie);
        }
        // The host is written back even when nothing was removed, storing its current cookies.
        saveHost(host);
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        String host = uri.getHost();
        List<HttpCookie> result = new ArrayList<>();
        // Scans every host: a cookie matches if it is stored under exactly this host or if its
        // domain attribute domain-matches the host, e.g. domain .x.com also matches host a.x.com.
        for (Map.Entry<String, Map<String, HttpCookie>> entry : cookies.entrySet()) {
            for (HttpCookie cookie : entry.getValue().values()) {
                // Expired cookies are skipped here but stay in memory until the next saveHost for
                // their host.
                if (cookie.hasExpired()) {
                    continue;
                }
                if (entry.getKey().equals(host)
                        || (cookie.getDomain() != null && HttpCookie.domainMatches(cookie.getDomain(), host))) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> result = new ArrayList<>();
        for (Map<String, HttpCookie> hostCookies : cookies.values()) {
            for (HttpCookie cookie : hostCookies.values()) {
                if (!cookie.hasExpired()) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> result = new ArrayList<>();
        for (String host : cookies.keySet()) {
            try {
                // Each URI is rebuilt from the scheme http and the host alone.
                result.add(new URI("http", host, null, null));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        String host = uri.getHost();
        Map<String, HttpCookie> hostCookies = cookies.get(host);
        // Returns false when the host is unknown or holds no cookie with the same name, domain and
        // path; nothing is persisted in that case.
        if (hostCookies == null || hostCookies.remove(cookieKey(cookie)) == null) {
            return false;
        }
        saveHost(host);
        return true;
    }

    @Override
    public synchronized boolean removeAll() {
        // Reports true if any host entry existed, even one with no cookies left.
        boolean hadCookies = !cookies.isEmpty();
        cookies.clear();
        // Clears every key in this preference file, not only the hosts currently in memory.
        cookiePrefs.edit().clear().apply();
        return hadCookies;
    }

    /**
     * Rewrites the host's whole array and prunes expired cookies from memory while building it;
     * the host's map must already exist, as add ensures.
     */
    private void saveHost(String host) {
        Map<String, HttpCookie> hostCookies = cookies.get(host);
        JSONArray array = new JSONArray();
        Iterator<HttpCookie> it = hostCookies.values().iterator();
        while (it.hasNext()) {
            HttpCookie cookie = it.next();
            if (cookie.hasExpired()) {
                it.remove();
            } else {
                array.put(encodeCookie(cookie));
            }
        }
        // apply writes to disk asynchronously, while the in-memory map is already up to date.
        cookiePrefs.edit().putString(host, array.toString()).apply();
    }

    private static String cookieKey(HttpCookie cookie) {
        // A null domain or path is concatenated as the text null, e.g. name sid, domain null and
        // path / give "sid@null/".
        return cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
    }

    private static JSONObject encodeCookie(HttpCookie cookie) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("secure", cookie.getSecure());
            json.put("httpOnly", cookie.isHttpOnly());
            json.put("version", cookie.getVersion());
            // 保存到期的绝对时间，-1 表示会话 cookie
            long maxAge = cookie.getMaxAge();
            // E.g. max-age 3600 saved at time T ms stores T + 3,600,000, and a negative max-age
            // stores -1.
            json.put("expiry", maxAge < 0 ? -1 : System.currentTimeMillis() + maxAge * 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static HttpCookie decodeCookie(JSONObject json) {
        try {
            // getLong throws for an entry without expiry, and the catch below then drops it.
            long expiry = json.getLong("expiry");
            long maxAge = -1;
            if (expiry >= 0) {
                // Remaining whole seconds from now, e.g. an expiry 90,500 ms ahead gives max-age
                // 90; zero or less means the cookie has expired.
                maxAge = (expiry - System.currentTimeMillis()) / 1000;
                if (maxAge <= 0) {
                    return null;
                }
            }
            // The HttpCookie constructor throws IllegalArgumentException for an invalid name,
            // which the catch below handles by returning null.
            HttpCookie cookie = new HttpCookie(json.getString("name"), json.optString("value"));
            if (json.has("domain")) {
                cookie.setDomain(json.getString("domain"));
            }
            if (json.has("path")) {
                cookie.setPath(json.getString("path"));
            }
            // Missing flags default to false, and a missing version defaults to 0.
            cookie.setSecure(json.optBoolean("secure"));
            cookie.setHttpOnly(json.optBoolean("httpOnly"));
            cookie.setVersion(json.optInt("version"));
            // A max-age of -1 marks a session cookie, which hasExpired never reports as expired.
            cookie.setMaxAge(maxAge);
            return cookie;
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
