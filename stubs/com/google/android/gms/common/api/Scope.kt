// Stand-in for play-services-base's Scope (only what DriveAuthorizer uses): an OAuth scope string.
package com.google.android.gms.common.api

class Scope(val scopeUri: String)
