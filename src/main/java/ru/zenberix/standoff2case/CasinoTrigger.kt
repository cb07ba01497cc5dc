/*
 * Field-less marker type: an instance carries nothing beyond its class.
 */
package ru.zenberix.standoff2case

class CasinoTrigger
