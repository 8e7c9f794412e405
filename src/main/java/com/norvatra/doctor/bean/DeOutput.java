/*
 * Holds an ordered array of code strings and a STACH object. STACH wraps an array of highlight
 * entries, and each entry has an id string and a type string.
 */
package com.norvatra.doctor.bean;

public final class DeOutput {

    private String[] codeOrder;
    private HighLighting STACH;

    public final String[] getCodeOrder() {
        return this.codeOrder;
    }

    public final HighLighting getSTACH() {
        return this.STACH;
    }

    public final void setCodeOrder(String[] codeOrder) {
        this.codeOrder = codeOrder;
    }

    public final void setSTACH(HighLighting lighting) {
        this.STACH = lighting;
    }

    /**
     * HighLighting and HightLight are inner, non-static classes. From Java, each instance must
     * therefore be created through an enclosing DeOutput instance, for example outer.new
     * HightLight().
     */
    public final class HighLighting {

        private HightLight highlighting[];

        public final HightLight[] getHighlighting() {
            return this.highlighting;
        }

        public final void setHighlighting(HightLight[] highlighting) {
            this.highlighting = highlighting;
        }
    }

    public final class HightLight {
        private String id;
        private String type;

        public final String getId() {
            return this.id;
        }

        public final String getType() {
            return this.type;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }
}
