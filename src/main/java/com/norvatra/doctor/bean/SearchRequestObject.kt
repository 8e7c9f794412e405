/*
 * Carries a search word together with a page number and page size for a paged search.
 */
package com.norvatra.doctor.bean

data class SearchRequestObject(
    var searchWord:String? = null,
    var pageNo:Int?,
    var perPage:Int?


)
