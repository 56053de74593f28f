package app.step.core.lib.common.web.bridge

/**
 * The object the web screens hand to their pages as `window.xiaobu`. The app's own code calls
 * nothing on it, so it exposes no methods to the pages.
 */
class JsBridge
