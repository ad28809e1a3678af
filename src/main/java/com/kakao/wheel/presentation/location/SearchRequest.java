/*
 * Models each kind of search request as one of a closed set of nested subclasses, all carrying a
 * query string through the shared base constructor. FetchSearch and VoiceSearch each add one
 * boolean flag. Callers tell the kinds apart by runtime type.
 */
package com.kakao.wheel.presentation.location;

/**
 * 검색어를 담는 검색 요청의 공통 타입.
 */
public abstract class SearchRequest {
    /**
     * Private, so only the nested classes here can extend it. The query is stored as given, with
     * no null or blank check.
     */
    private SearchRequest(String query) {
        this.query = query;
    }

    private final String query;

    public static final class SuggestSearch extends SearchRequest {
        public SuggestSearch(String query) {
            super(query);
        }
    }

    public static final class FetchSearch extends SearchRequest {
        private final boolean needToFetch;

        public FetchSearch(String query, boolean needToFetch) {
            super(query);
            this.needToFetch = needToFetch;
        }

        public boolean getNeedToFetch() {
            return needToFetch;
        }
    }

    public static final class VoiceSearch extends SearchRequest {
        private final boolean isVoice;

        public VoiceSearch(String query, boolean isVoice) {
            super(query);
            this.isVoice = isVoice;
        }

        public boolean isVoice() {
            return isVoice;
        }
    }

    public static final class TextSearch extends SearchRequest {
        public TextSearch(String query) {
            super(query);
        }
    }

    public static final class ImeActionSearch extends SearchRequest {
        public ImeActionSearch(String query) {
            super(query);
        }
    }

    public static final class ResetSearch extends SearchRequest {
        public ResetSearch(String query) {
            super(query);
        }
    }

    /**
     * Final, so every subclass reports the same stored query.
     */
    public final String getQuery() {
        return query;
    }
}
