// Stand-in (stubs/sdk) for the analytics SDK's content description attached to a page view or event.
package com.kakao.tiara.data;

public final class Meta {
    private final String category;
    private final String categoryId;
    private final String name;
    private final String id;
    private final String provider;
    private final String type;

    private Meta(Builder b) {
        this.category = b.category;
        this.categoryId = b.categoryId;
        this.name = b.name;
        this.id = b.id;
        this.provider = b.provider;
        this.type = b.type;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getProvider() {
        return provider;
    }

    public String getType() {
        return type;
    }

    public static final class Builder {
        private String category;
        private String categoryId;
        private String name;
        private String id;
        private String provider;
        private String type;

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder provider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Meta build() {
            return new Meta(this);
        }
    }
}
