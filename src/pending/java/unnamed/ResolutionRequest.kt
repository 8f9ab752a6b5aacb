package unnamed

class ResolutionRequest(override val data: ResolutionData) : StateHolder<ResolutionType?> {
    /**
     * The state is always IN_APP_RESOLUTION; the kind of resolution is told only by the "type" key
     * in data.
     */
    private val resolutionType: ResolutionType = ResolutionType.IN_APP_RESOLUTION

    override val state: ResolutionType
        get() {
            return resolutionType
        }

    companion object Factory {
        /**
         * A request that directly opens a surface.
         *
         * @return A direct open resolution.
         */
        fun createDirectOpen(): ResolutionRequest {
            return ResolutionRequest(
                JsonUtils.resolutionDataOf(
                    PairHelper.pair(
                        "type",
                        "direct_open"
                    )
                )
            )
        }

        /**
         * A replaced request.
         *
         * @param replacementID The replacement ID.
         * @return A replaced resolution request.
         */
        fun createReplaced(replacementID: String): ResolutionRequest {
            // The data holds two keys, "type" set to "replaced" and "replacement_id" set to the
            // given ID.
            return ResolutionRequest(
                JsonUtils.resolutionDataOf(
                    PairHelper.pair("type", "replaced"),
                    PairHelper.pair("replacement_id", replacementID)
                )
            )
        }
    }
}
