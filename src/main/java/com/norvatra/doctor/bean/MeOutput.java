/*
 * Holds a result tree made only of nullable boxed values and arrays, with no logic beyond getters
 * and setters. The top object carries one GlbMeas, a two-dimensional Float array, an array of
 * I1Annotations and one M1RythmMeas. GlbMeas in turn holds eight single-value wrapper objects,
 * each with one Value field. Every nested type is a non-static inner class, so each of their
 * instances is tied to an enclosing MeOutput. Nothing is validated or derived: every field starts
 * null and keeps whatever a setter last stored, and the array getters hand back the stored array
 * itself.
 */
package com.norvatra.doctor.bean;

/**
 * Has only the implicit no-argument constructor, so a new instance has all four fields null until
 * the setters fill them; callers reading a partly filled object must check each getter for null.
 */
public final class MeOutput {

    private GlbMeas b1_GlbMeas;

    /**
     * Boxed Float elements let both whole rows and single entries be null, and nothing fixes the
     * shape, so rows may differ in length and code walking it must check each row and entry.
     */
    private Float[][] h1_Median;

    /**
     * Array slots may hold null, and the array itself may also be null.
     */
    private I1Annotations[] i1_Annotations;

    private M1RythmMeas m1_RhythmMeas;

    public final GlbMeas getB1_GlbMeas() {
        return this.b1_GlbMeas;
    }

    /**
     * Returns the stored array, not a copy, so writes through the result change this object.
     */
    public final Float[][] getH1_Median() {
        return this.h1_Median;
    }

    /**
     * Same sharing as the other array getter: element changes made through the result are seen by
     * every holder of this object.
     */
    public final I1Annotations[] getI1_Annotations() {
        return this.i1_Annotations;
    }

    public final M1RythmMeas getM1_RhythmMeas() {
        return this.m1_RhythmMeas;
    }

    public final void setB1_GlbMeas(GlbMeas b1_GlbMeas) {
        this.b1_GlbMeas = b1_GlbMeas;
    }

    /**
     * Keeps the caller's array reference, so later changes the caller makes to that array show up
     * here too.
     */
    public final void setH1_Median(Float[][] h1_Median) {
        this.h1_Median = h1_Median;
    }

    public final void setI1_Annotations(I1Annotations[] i1_Annotations) {
        this.i1_Annotations = i1_Annotations;
    }

    public final void setM1_RhythmMeas(M1RythmMeas m1_RhythmMeas) {
        this.m1_RhythmMeas = m1_RhythmMeas;
    }

    /**
     * Being a non-static inner class, an instance can only be made through an existing MeOutput,
     * as outer.new GlbMeas(). Each measurement sits in its own wrapper, so a null wrapper and a
     * wrapper whose Value is null are two different empty states.
     */
    public final class GlbMeas {

        /**
         * Field and type names differ here (AtrialRate is of type AR), and the accessors follow
         * the field name, not the type.
         */
        private AR AtrialRate;

        private PAxis PAxis;

        private PRInterval PRInterval;

        private QRSDuration QRSDuration;

        private QTCorrected QTCorrected;

        private RAxis RAxis;

        /**
         * The only wrapper in this group holding a Float rather than an Integer, so readers of its
         * Value must not assume whole numbers.
         */
        private RRVar RRVar;

        /**
         * Typed VR; as with AtrialRate, the accessor names come from the field, not the type.
         */
        private VR VentricularRate;

        public final AR getAtrialRate() {
            return this.AtrialRate;
        }

        public final PAxis getPAxis() {
            return this.PAxis;
        }

        public final PRInterval getPRInterval() {
            return this.PRInterval;
        }

        public final QRSDuration getQRSDuration() {
            return this.QRSDuration;
        }

        public final QTCorrected getQTCorrected() {
            return this.QTCorrected;
        }

        public final RAxis getRAxis() {
            return this.RAxis;
        }

        public final RRVar getRRVar() {
            return this.RRVar;
        }

        public final VR getVentricularRate() {
            return this.VentricularRate;
        }

        /**
         * Like every setter in this file, stores the argument as given, null included, with no
         * range or consistency check.
         */
        public final void setAtrialRate(AR ar) {
            this.AtrialRate = ar;
        }

        public final void setPAxis(PAxis pAxis) {
            this.PAxis = pAxis;
        }

        public final void setPRInterval(PRInterval pRInterval) {
            this.PRInterval = pRInterval;
        }

        public final void setQRSDuration(QRSDuration qRSDuration) {
            this.QRSDuration = qRSDuration;
        }

        public final void setQTCorrected(QTCorrected qTCorrected) {
            this.QTCorrected = qTCorrected;
        }

        public final void setRAxis(RAxis rAxis) {
            this.RAxis = rAxis;
        }

        public final void setRRVar(RRVar rRVar) {
            this.RRVar = rRVar;
        }

        public final void setVentricularRate(VR vr) {
            this.VentricularRate = vr;
        }
    }

    /**
     * Also an inner class, so it too needs an enclosing MeOutput to be created. Most Integer *_LOC
     * fields pair by prefix with a Float *_V field, but no code links them, so a location can be
     * set while its value stays null.
     */
    public final class I1Annotations {

        /**
         * The only Float here with no matching *_LOC field.
         */
        private Float BASELINE_V;

        /**
         * First of nine INTLV_* Integers. None is computed from another, so for example
         * INTLV_QRS_DUR is not checked against INTLV_QRS_ON and INTLV_QRS_OFF, and they may
         * disagree.
         */
        private Integer INTLV_PR_INT;

        private Integer INTLV_P_OFF;

        private Integer INTLV_P_ON;

        private Integer INTLV_QRS_DUR;

        private Integer INTLV_QRS_OFF;

        private Integer INTLV_QRS_ON;

        private Integer INTLV_QTC;

        private Integer INTLV_T_OFF;

        private Integer INTLV_T_ON;

        /**
         * J1_LOC, J2_LOC and J3_LOC have no Float partner, unlike J_LOC with J_V.
         */
        private Integer J1_LOC;

        private Integer J2_LOC;

        private Integer J3_LOC;

        private Integer J_LOC;

        private Float J_V;

        private Integer P_LOC;

        private Float P_V;

        private Integer Q_LOC;

        private Float Q_V;

        private Integer RPR_LOC;

        private Float RPR_V;

        private Integer R_LOC;

        private Float R_V;

        private Integer SPR_LOC;

        private Float SPR_V;

        private Integer STE_LOC;

        private Float STE_V;

        private Integer STM_LOC;

        private Float STM_V;

        private Integer S_LOC;

        private Float S_V;

        private Integer T_LOC;

        private Float T_V;

        /**
         * Getters return the boxed object. Auto-unboxing a null result into a float or int throws
         * NullPointerException, so callers must test for null first.
         */
        public final Float getBASELINE_V() {
            return this.BASELINE_V;
        }

        public final Integer getINTLV_PR_INT() {
            return this.INTLV_PR_INT;
        }

        public final Integer getINTLV_P_OFF() {
            return this.INTLV_P_OFF;
        }

        public final Integer getINTLV_P_ON() {
            return this.INTLV_P_ON;
        }

        public final Integer getINTLV_QRS_DUR() {
            return this.INTLV_QRS_DUR;
        }

        public final Integer getINTLV_QRS_OFF() {
            return this.INTLV_QRS_OFF;
        }

        public final Integer getINTLV_QRS_ON() {
            return this.INTLV_QRS_ON;
        }

        public final Integer getINTLV_QTC() {
            return this.INTLV_QTC;
        }

        public final Integer getINTLV_T_OFF() {
            return this.INTLV_T_OFF;
        }

        public final Integer getINTLV_T_ON() {
            return this.INTLV_T_ON;
        }

        public final Integer getJ1_LOC() {
            return this.J1_LOC;
        }

        public final Integer getJ2_LOC() {
            return this.J2_LOC;
        }

        public final Integer getJ3_LOC() {
            return this.J3_LOC;
        }

        public final Integer getJ_LOC() {
            return this.J_LOC;
        }

        public final Float getJ_V() {
            return this.J_V;
        }

        public final Integer getP_LOC() {
            return this.P_LOC;
        }

        public final Float getP_V() {
            return this.P_V;
        }

        public final Integer getQ_LOC() {
            return this.Q_LOC;
        }

        public final Float getQ_V() {
            return this.Q_V;
        }

        public final Integer getRPR_LOC() {
            return this.RPR_LOC;
        }

        public final Float getRPR_V() {
            return this.RPR_V;
        }

        public final Integer getR_LOC() {
            return this.R_LOC;
        }

        public final Float getR_V() {
            return this.R_V;
        }

        public final Integer getSPR_LOC() {
            return this.SPR_LOC;
        }

        public final Float getSPR_V() {
            return this.SPR_V;
        }

        public final Integer getSTE_LOC() {
            return this.STE_LOC;
        }

        public final Float getSTE_V() {
            return this.STE_V;
        }

        public final Integer getSTM_LOC() {
            return this.STM_LOC;
        }

        public final Float getSTM_V() {
            return this.STM_V;
        }

        public final Integer getS_LOC() {
            return this.S_LOC;
        }

        public final Float getS_V() {
            return this.S_V;
        }

        public final Integer getT_LOC() {
            return this.T_LOC;
        }

        public final Float getT_V() {
            return this.T_V;
        }

        /**
         * Setters take the boxed value as given; passing null clears the field.
         */
        public final void setBASELINE_V(Float f) {
            this.BASELINE_V = f;
        }

        public final void setINTLV_PR_INT(Integer num) {
            this.INTLV_PR_INT = num;
        }

        public final void setINTLV_P_OFF(Integer num) {
            this.INTLV_P_OFF = num;
        }

        public final void setINTLV_P_ON(Integer num) {
            this.INTLV_P_ON = num;
        }

        public final void setINTLV_QRS_DUR(Integer num) {
            this.INTLV_QRS_DUR = num;
        }

        public final void setINTLV_QRS_OFF(Integer num) {
            this.INTLV_QRS_OFF = num;
        }

        public final void setINTLV_QRS_ON(Integer num) {
            this.INTLV_QRS_ON = num;
        }

        public final void setINTLV_QTC(Integer num) {
            this.INTLV_QTC = num;
        }

        public final void setINTLV_T_OFF(Integer num) {
            this.INTLV_T_OFF = num;
        }

        public final void setINTLV_T_ON(Integer num) {
            this.INTLV_T_ON = num;
        }

        public final void setJ1_LOC(Integer num) {
            this.J1_LOC = num;
        }

        public final void setJ2_LOC(Integer num) {
            this.J2_LOC = num;
        }

        public final void setJ3_LOC(Integer num) {
            this.J3_LOC = num;
        }

        public final void setJ_LOC(Integer num) {
            this.J_LOC = num;
        }

        public final void setJ_V(Float f) {
            this.J_V = f;
        }

        public final void setP_LOC(Integer num) {
            this.P_LOC = num;
        }

        public final void setP_V(Float f) {
            this.P_V = f;
        }

        public final void setQ_LOC(Integer num) {
            this.Q_LOC = num;
        }

        public final void setQ_V(Float f) {
            this.Q_V = f;
        }

        public final void setRPR_LOC(Integer num) {
            this.RPR_LOC = num;
        }

        public final void setRPR_V(Float f) {
            this.RPR_V = f;
        }

        public final void setR_LOC(Integer num) {
            this.R_LOC = num;
        }

        public final void setR_V(Float f) {
            this.R_V = f;
        }

        public final void setSPR_LOC(Integer num) {
            this.SPR_LOC = num;
        }

        public final void setSPR_V(Float f) {
            this.SPR_V = f;
        }

        public final void setSTE_LOC(Integer num) {
            this.STE_LOC = num;
        }

        public final void setSTE_V(Float f) {
            this.STE_V = f;
        }

        public final void setSTM_LOC(Integer num) {
            this.STM_LOC = num;
        }

        public final void setSTM_V(Float f) {
            this.STM_V = f;
        }

        public final void setS_LOC(Integer num) {
            this.S_LOC = num;
        }

        public final void setS_V(Float f) {
            this.S_V = f;
        }

        public final void setT_LOC(Integer num) {
            this.T_LOC = num;
        }

        public final void setT_V(Float f) {
            this.T_V = f;
        }
    }

    /**
     * Inner class holding two arrays that are set separately. Nothing keeps BeatShape and RLoc the
     * same length, so code pairing entry k of one with entry k of the other must bound k by both
     * lengths.
     */
    public final class M1RythmMeas {

        private String[] BeatShape;

        private Integer[] RLoc;

        /**
         * As with the outer array getters, the stored array is returned without a copy.
         */
        public final String[] getBeatShape() {
            return BeatShape;
        }

        public final Integer[] getRLoc() {
            return RLoc;
        }

        public final void setBeatShape(String[] strArr) {
            this.BeatShape = strArr;
        }

        /**
         * RLoc holds boxed Integers, so single entries may be null.
         */
        public final void setRLoc(Integer[] numArr) {
            this.RLoc = numArr;
        }
    }

    /**
     * AR and the seven wrappers after it share one shape: a single nullable Value with a getter
     * and a setter and no initial value, so a new wrapper reports null until setValue is called.
     */
    public final class AR {

        private Integer Value;

        public final Integer getValue() {
            return Value;
        }

        public final void setValue(Integer num) {
            this.Value = num;
        }
    }

    public final class PAxis {

        private Integer Value;

        public final Integer getValue() {
            return Value;
        }

        public final void setValue(Integer num) {
            this.Value = num;
        }
    }

    public final class PRInterval {

        private Integer Value;

        public final Integer getValue() {
            return Value;
        }

        public final void setValue(Integer num) {
            this.Value = num;
        }
    }

    public final class QRSDuration {

        private Integer Value;

        public final Integer getValue() {
            return Value;
        }

        public final void setValue(Integer num) {
            this.Value = num;
        }
    }

    public final class QTCorrected {

        private Integer Value;

        public final Integer getValue() {
            return Value;
        }

        public final void setValue(Integer num) {
            this.Value = num;
        }
    }

    public final class RAxis {

        private Integer Value;

        public final Integer getValue() {
            return Value;
        }

        public final void setValue(Integer num) {
            this.Value = num;
        }
    }

    /**
     * Stores a Float where the sibling wrappers store an Integer. Java does not widen and then box
     * an argument, so setValue(5) does not compile here; pass 5f or a Float.
     */
    public final class RRVar {

        private Float Value;

        public final Float getValue() {
            return Value;
        }

        public final void setValue(Float f) {
            this.Value = f;
        }
    }

    /**
     * VR has the same Integer shape as AR, but the two are distinct types, so one cannot be passed
     * where the other is expected even though their contents match.
     */
    public final class VR {

        private Integer Value;

        public final Integer getValue() {
            return Value;
        }

        public final void setValue(Integer num) {
            this.Value = num;
        }
    }
}
