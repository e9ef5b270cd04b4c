/*
 * Pairs each offline error kind with its integer code; download failures and internet failures
 * each span three codes.
 */
package fr.telrobex.yatta.domain.player

enum class OfflineError(val errorCode: Int) {
    ERROR_DEBUG_UNAVAILABLE(2012),
    ERROR_SPACE_DISK(3501),
    ERROR_UNKNOWN(3500),
    ERROR_OCCUR_WHILE_DOWNLOAD_A(2021),
    ERROR_OCCUR_WHILE_DOWNLOAD_B(2022),
    ERROR_OCCUR_WHILE_DOWNLOAD_C(3008),
    ERROR_INTERNET_FAILURE_A(6000),
    ERROR_INTERNET_FAILURE_B(6001),
    ERROR_INTERNET_FAILURE_C(6002);
}
