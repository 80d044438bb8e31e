/*
 * Wraps store search results. Each entry subclasses StoreListResponse, so list code written for
 * that type accepts them unchanged.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 搜索店铺的结果
 */
public class SearchStoreRequestResponse {

    private List<SearchStoreRequestDto> data;

    public List<SearchStoreRequestDto> getData() {
        return data;
    }

    /**
     * 一个店铺，与我添加的店铺同样的字段
     */
    public static class SearchStoreRequestDto extends StoreListResponseDto.StoreListResponse {
    }
}
