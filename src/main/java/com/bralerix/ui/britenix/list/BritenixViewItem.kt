/*
 * Marks a list row that carries only a nullable preview string.
 */
package com.bralerix.ui.britenix.list

import com.bralerix.data.model.Item

class BritenixViewItem(val preview: String?) : Item
