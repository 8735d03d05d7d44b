/*
 * Pairs a page item with a selected flag that list code sets and reads.
 */
package model

import com.bralerix.data.model.dataset.PageItem

class PageCard(val item: PageItem) {
    var selected = false
}
