/*
 * Maps categories from JSON, where keys are strings such as 1 and 2. Gson converts them to Integer
 * keys, so a non-numeric key fails parsing.
 */
package com.kakao.wheel.model.wrapper;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/*
{
  "categories": {
    "1": ...,
    "2": ...,
    ...
  }
}
 */
public class RatingCategoryApiResponse
{
    @SerializedName("categories")
    protected Map<Integer, String> categories;

    public RatingCategoryApiResponse()
    {
    }

    public void setCategories(Map<Integer, String> categories)
    {
        this.categories = categories;
    }

    public Map<Integer, String> getCategories()
    {
        return categories;
    }
}
