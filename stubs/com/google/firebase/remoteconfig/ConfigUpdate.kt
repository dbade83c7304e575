// Stand-in for com.google.firebase.remoteconfig.ConfigUpdate (firebase-config). The real library
// is not served here. It names the keys whose values changed in a fetch.
package com.google.firebase.remoteconfig

class ConfigUpdate(val updatedKeys: Set<String>)
