/*
 * Gson fills this read-only product from the product intelligence reply, each field from the JSON
 * key in its annotation. Because there are no setters, values come only from parsing. A key absent
 * from the reply leaves its string, map or list null and leaves probability at 0.
 */
package com.microblink.core.internal.services;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A catalogue product as product intelligence names it.
 */
public final class ProductIntelProduct {
    @SerializedName("brand") private String brand;
    @SerializedName("category") private String category;
    @SerializedName("upc") private String upc;
    @SerializedName("image_url") private String imageUrl;
    @SerializedName("product_name") private String productName;
    @SerializedName("size") private String size;
    @SerializedName("rewards_group") private String rewardsGroup;
    @SerializedName("competitor_rewards_group") private String competitorRewardsGroup;
    /**
     * Parsed as a double. A missing key gives 0, which cannot be told apart from a real 0.
     */
    @SerializedName("probability") private double probability;
    /**
     * Read from their own keys, separate from brand and category, so both pairs can be present
     * side by side with different values.
     */
    @SerializedName("blinkreceipt_brand") private String blinkReceiptBrand;
    @SerializedName("blinkreceipt_category") private String blinkReceiptCategory;
    /**
     * Free-form pairs whose values are typed as strings. Null when the reply has no
     * extended_fields.
     */
    @SerializedName("extended_fields") private Map<String, String> extendedFields;
    /**
     * A list of maps with one map per attribute entry. Null when the key is absent.
     */
    @SerializedName("attributes") private List<Map<String, String>> attributes;
    /**
     * This field and the four after it are read independently, so any level of the category
     * hierarchy can be null while the others are set.
     */
    @SerializedName("sector") private String sector;
    @SerializedName("department") private String department;
    @SerializedName("major_category") private String majorCategory;
    @SerializedName("sub_category") private String subCategory;
    @SerializedName("item_type") private String itemType;

    public String brand() {
        return brand;
    }

    public String category() {
        return category;
    }

    public String upc() {
        return upc;
    }

    public String imageUrl() {
        return imageUrl;
    }

    public String productName() {
        return productName;
    }

    public String size() {
        return size;
    }

    public String rewardsGroup() {
        return rewardsGroup;
    }

    public String competitorRewardsGroup() {
        return competitorRewardsGroup;
    }

    public double probability() {
        return probability;
    }

    public String blinkReceiptBrand() {
        return blinkReceiptBrand;
    }

    public String blinkReceiptCategory() {
        return blinkReceiptCategory;
    }

    public Map<String, String> extendedFields() {
        return extendedFields;
    }

    public List<Map<String, String>> attributes() {
        return attributes;
    }

    public String sector() {
        return sector;
    }

    public String department() {
        return department;
    }

    public String majorCategory() {
        return majorCategory;
    }

    public String subCategory() {
        return subCategory;
    }

    public String itemType() {
        return itemType;
    }
}
