/*
 * Creates the channel and the data monitors that the settings name, using reflection, and stores
 * them with a new ad API as a single Project under PROJECT_NAME. init must run first, because
 * newInstance loads classes through the class loader of that Context. SGInfo must already be
 * loaded, or SgChannelClass reads as null and nothing is built.
 */
package com.welrevio.client.api;

import android.content.Context;

import com.velberia.ads.KSAdsApiCore;
import com.welrevio.client.api.utils.SGInfo;
import com.welrevio.client.api.utils.SGLog;
import com.welrevio.client.inner.KSAdsApi;
import com.welrevio.client.inner.SGChannel;
import com.welrevio.client.inner.SGDataMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the projects from the app's settings (SGInfo) and keeps them by name. The one project,
 * "project", is the channel that SgChannelClass names, the data monitors that SgDataMonitors names
 * (class names, separated by commas) and the ad API.
 */
public class ProjectManager {

    public static final String PROJECT_NAME = "project";

    /**
     * Created eagerly, so getInstance returns this same object before or after init; init only
     * sets its context.
     */
    private static final ProjectManager instance = new ProjectManager();

    /**
     * Holds either nothing or the one PROJECT_NAME entry, so getProject with any other name
     * returns null.
     */
    private final Map<String, Project> projects = new HashMap<String, Project>();

    private Context context;

    private ProjectManager() {
    }

    public static ProjectManager init(Context context) {
        instance.context = context;
        return instance;
    }

    public static ProjectManager getInstance() {
        return instance;
    }

    /**
     * Builds every project anew. Without a channel that can be created there is no project, and
     * WELREVIO then drops its calls; a data monitor that can not be created is left out.
     */
    public void loadAllProjects() {
        // Cleared first, so a reload that finds no channel leaves no project rather than keeping
        // the earlier one.
        projects.clear();
        SGChannel channel = newInstance(SGInfo.getValue("SgChannelClass"), SGChannel.class);
        if (channel == null) {
            SGLog.e("no channel, so no project: SgChannelClass=" + SGInfo.getValue("SgChannelClass"));
            return;
        }
        List<SGDataMonitor> dataMonitors = new ArrayList<SGDataMonitor>();
        // An unset key gives "", which splits into one empty name that newInstance rejects without
        // logging; "a.B, c.D" yields a.B and c.D after trim.
        for (String name : SGInfo.getValue("SgDataMonitors", "").split(",")) {
            SGDataMonitor dataMonitor = newInstance(name.trim(), SGDataMonitor.class);
            if (dataMonitor != null) {
                dataMonitors.add(dataMonitor);
            }
        }
        projects.put(PROJECT_NAME, new Project(channel, dataMonitors, createAdsApi()));
        SGLog.i("project loaded: channel=" + channel.getClass().getName() + ", dataMonitors=" + dataMonitors.size());
    }

    public Project getProject(String name) {
        return projects.get(name);
    }

    /**
     * The ad API behind every project's ad calls.
     */
    private KSAdsApi createAdsApi() {
        return new KSAdsApiCore();
    }

    private <T> T newInstance(String className, Class<T> type) {
        if (className == null || className.isEmpty()) {
            return null;
        }
        try {
            // Any failure, such as an unknown class, no no-argument constructor, an inaccessible
            // constructor or a class that is not a T, is caught, logged and turned into null.
            return type.cast(Class.forName(className, true, context.getClassLoader()).getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            SGLog.e("can not create " + className, e);
            return null;
        }
    }
}
