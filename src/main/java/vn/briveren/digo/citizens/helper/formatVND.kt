package vn.briveren.digo.citizens.helper

import java.text.DecimalFormat

/**
 * An amount in dong with its thousands grouped, e.g. 1234567 gives "1,234,567 VNĐ" (the separator
 * follows the default locale).
 */
fun formatVND(value: Number): String = DecimalFormat("#,###").format(value) + " VNĐ"
