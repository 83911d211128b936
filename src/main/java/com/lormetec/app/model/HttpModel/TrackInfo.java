/*
 * Unwraps a parcel tracking answer nested as track.tracker, a list of events each holding an
 * accept time and a station as text.
 */
package com.lormetec.app.model.HttpModel;

import java.util.List;

/**
 * Tracking events of a parcel, oldest first.
 */
public class TrackInfo {
    private TrackBean track;

    public TrackBean getTrack() {
        return track;
    }

    public static class TrackBean {
        private List<TrackerBean> tracker;

        public List<TrackerBean> getTracker() {
            return tracker;
        }

        public static class TrackerBean {
            /**
             * The capitalised names match the JSON keys, since Gson maps field names as written.
             */
            private String AcceptTime;
            private String AcceptStation;

            public String getAcceptTime() {
                return AcceptTime;
            }

            public String getAcceptStation() {
                return AcceptStation;
            }
        }
    }
}
