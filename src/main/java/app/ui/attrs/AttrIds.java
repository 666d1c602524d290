/*
 * Holds fixed int data for attribute lookups: position constants (the ATTR_ fields) and arrays of
 * attribute id values (the STYLEABLE_ fields), as the class comment describes. A caller picks one
 * array and reads one element by a position constant. A position only means something next to the
 * array it is used with, because the same number lands on different values in different arrays.
 * The class holds only fields and does no work itself. The arrays are built once when the class
 * initializes, and every reader then shares those same array objects.
 */
package app.ui.attrs;

/**
 * 作用：管理属性id资源
 * 可以使用类名.属性的形式去获取属性id数组及其下标
 */
public final class AttrIds{
    /**
     * 0x11 is 17 in decimal. Against STYLEABLE_a, which holds 29 values at positions 0 to 28, it
     * reads 0x7f0302a7. Against a two-value array such as STYLEABLE_f it throws
     * ArrayIndexOutOfBoundsException. A static final int with a literal initializer is a constant
     * variable in Java, so code that reads it has the number compiled in. Classes using it must be
     * rebuilt after the value here changes, or they keep the old number.
     */
    public static final int ATTR_A0 = 0x11;
    /**
     * Names that share a letter do not share a range. A3 is 0x10 while A4 is 0x1, so each suffix
     * digit forms its own numbering, and a group of fields under one letter does not describe one
     * array.
     */
    public static final int ATTR_A3 = 0x10;
    public static final int ATTR_A4 = 0x1;
    /**
     * In the column of names ending in 6, A6 to F6 take 4 to 9, and G6 to W6 carry on from 0xA to
     * 0x1A one step per letter. That stretch therefore gives each of 23 consecutive slots, 4 to
     * 26, exactly one name. Y6 and Z6 start again at 0 and 1.
     */
    public static final int ATTR_A6 = 0x4;
    /**
     * A7 to Z7 run from 0xC to 0x25 in unbroken steps of one, 26 names for positions 12 to 37. Z7
     * (37) therefore needs an array of at least 38 values, such as STYLEABLE_K0 with 42. The
     * shorter arrays here, like STYLEABLE_D with 22, throw on it.
     */
    public static final int ATTR_A7 = 0xC;
    /**
     * 0x42 is 66, so only an array of at least 67 values accepts it. Among the arrays below, only
     * STYLEABLE_E, n2, o2, q2, V2 and n7 are that long.
     */
    public static final int ATTR_A8 = 0x42;

    /**
     * The capital 0-suffixed run is 0x11, 0x12, 0x13, 0x14, 0x15 for A0 to E0, then jumps to 0x17
     * at F0. No name in that run points at 0x16; K7, S6 and h1 carry that number elsewhere.
     */
    public static final int ATTR_B0 = 0x12;
    public static final int ATTR_B3 = 0x13;
    public static final int ATTR_B4 = 0x2;
    public static final int ATTR_B6 = 0x5;
    public static final int ATTR_B7 = 0xD;
    public static final int ATTR_B8 = 0x43;

    /**
     * C0 repeats the value of B3 (both 0x13), and D0 and C3 share 0x14, as do E0 and D3 with 0x15.
     * Two names with one number read the same slot of whatever array they are applied to.
     * Renumbering one of them therefore does not move the other.
     */
    public static final int ATTR_C0 = 0x13;
    /**
     * Position 0 is the only valid one for the single-value arrays such as STYLEABLE_b, c, v2, q6
     * and R8. No position at all is valid for the empty arrays STYLEABLE_d and STYLEABLE_z.
     */
    public static final int ATTR_C2 = 0x0;
    public static final int ATTR_C3 = 0x14;
    public static final int ATTR_C6 = 0x6;
    public static final int ATTR_C7 = 0xE;
    public static final int ATTR_C8 = 0x44;

    public static final int ATTR_D0 = 0x14;
    /**
     * D1 and D4 are both 0 because the 1-column and the 4-column each start their own count. G1,
     * K1, D1 and the others equal to 0 all hit the first element.
     */
    public static final int ATTR_D1 = 0x0;
    public static final int ATTR_D3 = 0x15;
    public static final int ATTR_D4 = 0x0;
    public static final int ATTR_D6 = 0x7;
    public static final int ATTR_D7 = 0xF;
    public static final int ATTR_D8 = 0x45;

    public static final int ATTR_E0 = 0x15;
    public static final int ATTR_E1 = 0x1;
    public static final int ATTR_E4 = 0x1;
    public static final int ATTR_E6 = 0x8;
    public static final int ATTR_E7 = 0x10;
    public static final int ATTR_E8 = 0x46;

    /**
     * F0 is the last of the capital 0-suffixed names. The lowercase 0 names below restart more
     * than once, at f0 and again at j0, so a letter's place in the alphabet does not predict its
     * number.
     */
    public static final int ATTR_F0 = 0x17;
    public static final int ATTR_F3 = 0x0;
    public static final int ATTR_F4 = 0x2;
    public static final int ATTR_F5 = 0x0;
    public static final int ATTR_F6 = 0x9;
    public static final int ATTR_F7 = 0x11;
    public static final int ATTR_F8 = 0x47;

    /**
     * The bare capital names G through Z number 0 to 0x13 in order, twenty names for twenty
     * consecutive slots with no gap or repeat. Z (19) therefore fits any array of at least 20
     * values.
     */
    public static final int ATTR_G = 0x0;
    public static final int ATTR_G1 = 0x0;
    public static final int ATTR_G3 = 0x1;
    public static final int ATTR_G6 = 0xA;
    public static final int ATTR_G7 = 0x12;

    public static final int ATTR_H = 0x1;
    public static final int ATTR_H1 = 0x1;
    public static final int ATTR_H2 = 0x0;
    public static final int ATTR_H3 = 0x2;
    public static final int ATTR_H6 = 0xB;
    public static final int ATTR_H7 = 0x13;
    /**
     * In the 8-column, H8, I8 and J8 take 0, 1 and 2, while a8 onward start at 0x26. The small and
     * large values cannot both address a short array. J8 (2) works on a three-value array such as
     * STYLEABLE_v, but a8 (38) throws there.
     */
    public static final int ATTR_H8 = 0x0;

    public static final int ATTR_I = 0x2;
    public static final int ATTR_I1 = 0x2;
    public static final int ATTR_I2 = 0x1;
    public static final int ATTR_I3 = 0x3;
    public static final int ATTR_I4 = 0x0;
    public static final int ATTR_I6 = 0xC;
    public static final int ATTR_I7 = 0x14;
    public static final int ATTR_I8 = 0x1;

    public static final int ATTR_J = 0x3;
    public static final int ATTR_J2 = 0x2;
    public static final int ATTR_J4 = 0x1;
    public static final int ATTR_J5 = 0x0;
    public static final int ATTR_J6 = 0xD;
    public static final int ATTR_J7 = 0x15;
    public static final int ATTR_J8 = 0x2;

    public static final int ATTR_K = 0x4;
    /**
     * The capital 1-column restarts at 0 here after G1, H1 and I1 took 0, 1 and 2. K1 and G1
     * therefore reach the same element of any array they are used on.
     */
    public static final int ATTR_K1 = 0x0;
    public static final int ATTR_K3 = 0x1;
    public static final int ATTR_K4 = 0x2;
    public static final int ATTR_K5 = 0x1;
    public static final int ATTR_K6 = 0xE;
    public static final int ATTR_K7 = 0x16;

    public static final int ATTR_L = 0x5;
    public static final int ATTR_L0 = 0x0;
    public static final int ATTR_L1 = 0x1;
    public static final int ATTR_L3 = 0x2;
    public static final int ATTR_L4 = 0x3;
    /**
     * L5 (2) sits in the 5-column, which F5 and J5 both begin at 0, and which K5 continues at 1.
     * Duplicate starting points in one column mean one of the two 0-valued names is a second name
     * for the same slot.
     */
    public static final int ATTR_L5 = 0x2;
    public static final int ATTR_L6 = 0xF;
    public static final int ATTR_L7 = 0x17;

    public static final int ATTR_M = 0x6;
    public static final int ATTR_M0 = 0x1;
    public static final int ATTR_M1 = 0x2;
    public static final int ATTR_M3 = 0x3;
    public static final int ATTR_M4 = 0x4;
    public static final int ATTR_M5 = 0x3;
    public static final int ATTR_M6 = 0x10;
    public static final int ATTR_M7 = 0x18;

    public static final int ATTR_N = 0x7;
    public static final int ATTR_N0 = 0x2;
    public static final int ATTR_N1 = 0x3;
    public static final int ATTR_N3 = 0x4;
    public static final int ATTR_N5 = 0x4;
    public static final int ATTR_N6 = 0x11;
    public static final int ATTR_N7 = 0x19;

    public static final int ATTR_O = 0x8;
    public static final int ATTR_O0 = 0x3;
    public static final int ATTR_O1 = 0x4;
    public static final int ATTR_O3 = 0x6;
    public static final int ATTR_O5 = 0x5;
    public static final int ATTR_O6 = 0x12;
    public static final int ATTR_O7 = 0x1A;

    public static final int ATTR_P = 0x9;
    public static final int ATTR_P0 = 0x4;
    public static final int ATTR_P1 = 0x5;
    public static final int ATTR_P3 = 0x7;
    public static final int ATTR_P5 = 0x6;
    public static final int ATTR_P6 = 0x13;
    public static final int ATTR_P7 = 0x1B;

    public static final int ATTR_Q = 0xA;
    public static final int ATTR_Q0 = 0x5;
    public static final int ATTR_Q1 = 0x6;
    public static final int ATTR_Q3 = 0x8;
    public static final int ATTR_Q5 = 0x7;
    public static final int ATTR_Q6 = 0x14;
    public static final int ATTR_Q7 = 0x1C;

    public static final int ATTR_R = 0xB;
    public static final int ATTR_R0 = 0x6;
    public static final int ATTR_R1 = 0x7;
    public static final int ATTR_R3 = 0x9;
    public static final int ATTR_R5 = 0x8;
    public static final int ATTR_R6 = 0x15;
    public static final int ATTR_R7 = 0x1D;

    public static final int ATTR_S = 0xC;
    public static final int ATTR_S0 = 0x7;
    public static final int ATTR_S1 = 0x8;
    public static final int ATTR_S5 = 0x9;
    public static final int ATTR_S6 = 0x16;
    public static final int ATTR_S7 = 0x1E;

    public static final int ATTR_T = 0xD;
    public static final int ATTR_T0 = 0x8;
    public static final int ATTR_T1 = 0x9;
    public static final int ATTR_T3 = 0x0;
    public static final int ATTR_T6 = 0x17;
    public static final int ATTR_T7 = 0x1F;

    public static final int ATTR_U = 0xE;
    public static final int ATTR_U0 = 0x9;
    public static final int ATTR_U1 = 0xA;
    public static final int ATTR_U3 = 0x1;
    public static final int ATTR_U6 = 0x18;
    public static final int ATTR_U7 = 0x20;

    public static final int ATTR_V = 0xF;
    public static final int ATTR_V0 = 0xA;
    public static final int ATTR_V1 = 0xB;
    public static final int ATTR_V3 = 0x2;
    public static final int ATTR_V5 = 0x2;
    public static final int ATTR_V6 = 0x19;
    public static final int ATTR_V7 = 0x21;

    public static final int ATTR_W = 0x10;
    public static final int ATTR_W0 = 0xB;
    public static final int ATTR_W1 = 0xC;
    public static final int ATTR_W3 = 0x3;
    public static final int ATTR_W5 = 0x3;
    public static final int ATTR_W6 = 0x1A;
    public static final int ATTR_W7 = 0x22;

    public static final int ATTR_X = 0x11;
    public static final int ATTR_X0 = 0xC;
    public static final int ATTR_X1 = 0xD;
    public static final int ATTR_X3 = 0x4;
    public static final int ATTR_X4 = 0x0;
    public static final int ATTR_X5 = 0x4;
    public static final int ATTR_X7 = 0x23;

    public static final int ATTR_Y = 0x12;
    public static final int ATTR_Y0 = 0xD;
    public static final int ATTR_Y1 = 0xE;
    public static final int ATTR_Y3 = 0x5;
    public static final int ATTR_Y4 = 0x1;
    public static final int ATTR_Y5 = 0x5;
    public static final int ATTR_Y6 = 0x0;
    public static final int ATTR_Y7 = 0x24;

    public static final int ATTR_Z = 0x13;
    public static final int ATTR_Z0 = 0xE;
    public static final int ATTR_Z1 = 0xF;
    public static final int ATTR_Z3 = 0x6;
    public static final int ATTR_Z4 = 0x2;
    public static final int ATTR_Z5 = 0x6;
    public static final int ATTR_Z6 = 0x1;
    public static final int ATTR_Z7 = 0x25;

    public static final int ATTR_a0 = 0x14;
    /**
     * a1 is 0xF, the same as Z1 just above. The run then climbs b1 0x10 through w1 0x25, skips
     * 0x26, and continues x1 0x27 to z1 0x29. No 1-suffixed name points at 0x26.
     */
    public static final int ATTR_a1 = 0xF;
    public static final int ATTR_a2 = 0x10;
    public static final int ATTR_a4 = 0x7;
    public static final int ATTR_a5 = 0x3;
    public static final int ATTR_a7 = 0x2;
    public static final int ATTR_a8 = 0x26;

    public static final int ATTR_b0 = 0x15;
    public static final int ATTR_b1 = 0x10;
    public static final int ATTR_b2 = 0x11;
    public static final int ATTR_b4 = 0x8;
    public static final int ATTR_b5 = 0x4;
    public static final int ATTR_b7 = 0x3;
    public static final int ATTR_b8 = 0x27;

    public static final int ATTR_c1 = 0x11;
    public static final int ATTR_c2 = 0x12;
    public static final int ATTR_c4 = 0x9;
    public static final int ATTR_c7 = 0x4;
    public static final int ATTR_c8 = 0x28;

    public static final int ATTR_d1 = 0x12;
    public static final int ATTR_d2 = 0x13;
    public static final int ATTR_d3 = 0x0;
    public static final int ATTR_d5 = 0x0;
    /**
     * The lowercase 6-column runs d6 to m6 over 0 to 9 in order, then w6 to z6 restart at 0 to 3.
     * So e6 and x6 are both 1, and either name reads the second element.
     */
    public static final int ATTR_d6 = 0x0;
    public static final int ATTR_d7 = 0x5;
    public static final int ATTR_d8 = 0x29;

    public static final int ATTR_e1 = 0x13;
    public static final int ATTR_e2 = 0x14;
    public static final int ATTR_e3 = 0x1;
    public static final int ATTR_e5 = 0x1;
    public static final int ATTR_e6 = 0x1;
    public static final int ATTR_e7 = 0x6;
    public static final int ATTR_e8 = 0x2A;

    /**
     * Lowercase 0 names restart here at 0 after a0 (0x14) and b0 (0x15). They restart again at j0,
     * whose run climbs one per letter to z0 at 0x10. Because f0, j0 and ATTR_l all equal 0, the
     * value alone cannot tell which array a caller meant.
     */
    public static final int ATTR_f0 = 0x0;
    public static final int ATTR_f1 = 0x14;
    public static final int ATTR_f2 = 0x15;
    public static final int ATTR_f3 = 0x2;
    public static final int ATTR_f4 = 0x0;
    public static final int ATTR_f5 = 0x2;
    public static final int ATTR_f6 = 0x2;
    public static final int ATTR_f7 = 0x7;
    public static final int ATTR_f8 = 0x2B;

    public static final int ATTR_g0 = 0x1;
    public static final int ATTR_g1 = 0x15;
    public static final int ATTR_g2 = 0x16;
    public static final int ATTR_g3 = 0x3;
    public static final int ATTR_g4 = 0x1;
    public static final int ATTR_g5 = 0x3;
    public static final int ATTR_g6 = 0x3;
    public static final int ATTR_g7 = 0x8;
    public static final int ATTR_g8 = 0x2C;

    public static final int ATTR_h0 = 0x2;
    public static final int ATTR_h1 = 0x16;
    public static final int ATTR_h2 = 0x17;
    public static final int ATTR_h3 = 0x4;
    public static final int ATTR_h4 = 0x2;
    public static final int ATTR_h5 = 0x4;
    public static final int ATTR_h6 = 0x4;
    public static final int ATTR_h7 = 0x9;
    public static final int ATTR_h8 = 0x2D;

    public static final int ATTR_i1 = 0x17;
    public static final int ATTR_i3 = 0x5;
    public static final int ATTR_i4 = 0x3;
    public static final int ATTR_i5 = 0x5;
    public static final int ATTR_i6 = 0x5;
    public static final int ATTR_i7 = 0xA;
    public static final int ATTR_i8 = 0x2E;

    public static final int ATTR_j0 = 0x0;
    public static final int ATTR_j1 = 0x18;
    public static final int ATTR_j2 = 0x0;
    public static final int ATTR_j4 = 0x4;
    public static final int ATTR_j5 = 0x6;
    public static final int ATTR_j6 = 0x6;
    /**
     * j7 is 0xC, skipping 0xB after i7 (0xA), and k7 is 0xE, skipping 0xD. Inside this stretch no
     * lowercase 7 name sits at 0xB or 0xD, though z7 further down does carry 0xB.
     */
    public static final int ATTR_j7 = 0xC;
    public static final int ATTR_j8 = 0x2F;

    public static final int ATTR_k0 = 0x1;
    public static final int ATTR_k1 = 0x19;
    public static final int ATTR_k2 = 0x1;
    /**
     * The lowercase 3-column goes d3 to i3 over 0 to 5, then restarts at k3 = 0 and climbs one per
     * letter to z3 = 0xF. d3 and k3 therefore address the same slot.
     */
    public static final int ATTR_k3 = 0x0;
    public static final int ATTR_k4 = 0x6;
    public static final int ATTR_k5 = 0x7;
    public static final int ATTR_k6 = 0x7;
    public static final int ATTR_k7 = 0xE;
    public static final int ATTR_k8 = 0x30;

    /**
     * The bare lowercase names l through t number 0 to 8 in order. w, x and y then restart at 0, 1
     * and 2, and there is no bare u or v name in between.
     */
    public static final int ATTR_l = 0x0;
    public static final int ATTR_l0 = 0x2;
    public static final int ATTR_l1 = 0x1A;
    public static final int ATTR_l3 = 0x1;
    public static final int ATTR_l4 = 0x7;
    public static final int ATTR_l5 = 0x8;
    public static final int ATTR_l6 = 0x8;
    public static final int ATTR_l8 = 0x31;

    public static final int ATTR_m = 0x1;
    public static final int ATTR_m0 = 0x3;
    public static final int ATTR_m1 = 0x1B;
    public static final int ATTR_m3 = 0x2;
    public static final int ATTR_m4 = 0x8;
    public static final int ATTR_m5 = 0x9;
    public static final int ATTR_m6 = 0x9;
    /**
     * m7 and o7 are both 0. The lowercase 7-column then restarts at p7 = 1 and climbs one per
     * letter to z7 = 0xB.
     */
    public static final int ATTR_m7 = 0x0;
    public static final int ATTR_m8 = 0x32;

    public static final int ATTR_n = 0x2;
    public static final int ATTR_n0 = 0x4;
    public static final int ATTR_n1 = 0x1C;
    public static final int ATTR_n3 = 0x3;
    public static final int ATTR_n4 = 0x9;
    public static final int ATTR_n5 = 0xA;
    public static final int ATTR_n8 = 0x33;

    public static final int ATTR_o = 0x3;
    public static final int ATTR_o0 = 0x5;
    public static final int ATTR_o1 = 0x1D;
    public static final int ATTR_o3 = 0x4;
    public static final int ATTR_o4 = 0xA;
    public static final int ATTR_o5 = 0xB;
    public static final int ATTR_o7 = 0x0;
    public static final int ATTR_o8 = 0x34;

    public static final int ATTR_p = 0x4;
    public static final int ATTR_p0 = 0x6;
    public static final int ATTR_p1 = 0x1E;
    public static final int ATTR_p3 = 0x5;
    public static final int ATTR_p5 = 0xC;
    public static final int ATTR_p7 = 0x1;
    public static final int ATTR_p8 = 0x35;

    public static final int ATTR_q = 0x5;
    public static final int ATTR_q0 = 0x7;
    public static final int ATTR_q1 = 0x1F;
    public static final int ATTR_q3 = 0x6;
    public static final int ATTR_q5 = 0xD;
    public static final int ATTR_q7 = 0x2;
    public static final int ATTR_q8 = 0x36;

    public static final int ATTR_r = 0x6;
    public static final int ATTR_r0 = 0x8;
    public static final int ATTR_r1 = 0x20;
    public static final int ATTR_r3 = 0x7;
    public static final int ATTR_r7 = 0x3;
    public static final int ATTR_r8 = 0x37;

    public static final int ATTR_s = 0x7;
    public static final int ATTR_s0 = 0x9;
    public static final int ATTR_s1 = 0x21;
    public static final int ATTR_s3 = 0x8;
    public static final int ATTR_s4 = 0x0;
    public static final int ATTR_s7 = 0x4;
    public static final int ATTR_s8 = 0x38;

    public static final int ATTR_t = 0x8;
    public static final int ATTR_t0 = 0xA;
    public static final int ATTR_t1 = 0x22;
    public static final int ATTR_t3 = 0x9;
    public static final int ATTR_t4 = 0x1;
    public static final int ATTR_t7 = 0x5;
    public static final int ATTR_t8 = 0x39;

    public static final int ATTR_u0 = 0xB;
    public static final int ATTR_u1 = 0x23;
    public static final int ATTR_u3 = 0xA;
    public static final int ATTR_u7 = 0x6;
    public static final int ATTR_u8 = 0x3A;

    public static final int ATTR_v0 = 0xC;
    public static final int ATTR_v1 = 0x24;
    public static final int ATTR_v3 = 0xB;
    public static final int ATTR_v4 = 0x0;
    public static final int ATTR_v7 = 0x7;
    public static final int ATTR_v8 = 0x3B;

    public static final int ATTR_w = 0x0;
    public static final int ATTR_w0 = 0xD;
    public static final int ATTR_w1 = 0x25;
    public static final int ATTR_w3 = 0xC;
    public static final int ATTR_w4 = 0x1;
    public static final int ATTR_w6 = 0x0;
    public static final int ATTR_w7 = 0x8;
    /**
     * The lowercase 8-column climbs from a8 = 0x26 through v8 = 0x3B, then jumps to w8 = 0x3E, so
     * positions 0x3C and 0x3D have no name here. A8 to F8 above continue from 0x42 after z8 =
     * 0x41.
     */
    public static final int ATTR_w8 = 0x3E;

    public static final int ATTR_x = 0x1;
    public static final int ATTR_x0 = 0xE;
    public static final int ATTR_x1 = 0x27;
    public static final int ATTR_x3 = 0xD;
    public static final int ATTR_x6 = 0x1;
    public static final int ATTR_x7 = 0x9;
    public static final int ATTR_x8 = 0x3F;

    public static final int ATTR_y = 0x2;
    public static final int ATTR_y0 = 0xF;
    public static final int ATTR_y1 = 0x28;
    public static final int ATTR_y2 = 0x0;
    public static final int ATTR_y3 = 0xE;
    public static final int ATTR_y6 = 0x2;
    public static final int ATTR_y7 = 0xA;
    public static final int ATTR_y8 = 0x40;

    public static final int ATTR_z0 = 0x10;
    /**
     * 0x29 is 41, the last valid position of STYLEABLE_K0, which holds 42 values. Applied to K0 it
     * reads 0x7f030514; one more would throw.
     */
    public static final int ATTR_z1 = 0x29;
    public static final int ATTR_z2 = 0x1;
    public static final int ATTR_z3 = 0xF;
    /**
     * z4 and z5 are both 0, so on any array they read the first element. Any position equal to 0
     * is therefore the only safe kind against a one-value array.
     */
    public static final int ATTR_z4 = 0x0;
    public static final int ATTR_z5 = 0x0;
    public static final int ATTR_z6 = 0x3;
    public static final int ATTR_z7 = 0xB;
    public static final int ATTR_z8 = 0x41;

    /**
     * Holds 29 values in ascending order, for example position 12 reads 0x7f030216. That same
     * value sits at position 3 in STYLEABLE_k and position 0 in STYLEABLE_v2, so reading it
     * through another array needs another position. Every value in these arrays is below
     * 0x80000000 and so positive as an int, which makes signed int order match the hex order.
     * Because this array is ascending, Arrays.binarySearch can find a value's position. final
     * fixes only the reference: a write into any element is seen by every reader of the class.
     */
    public static final int[] STYLEABLE_a = {0x7f030049, 0x7f030050, 0x7f030051, 0x7f0301aa, 0x7f0301ab, 0x7f0301ac, 0x7f0301ad, 0x7f0301ae, 0x7f0301af, 0x7f0301d7, 0x7f0301ec, 0x7f0301ed, 0x7f030216, 0x7f030292, 0x7f03029a, 0x7f0302a2, 0x7f0302a3, 0x7f0302a7, 0x7f0302ba, 0x7f0302d2, 0x7f03034e, 0x7f0303de, 0x7f030412, 0x7f030419, 0x7f03041a, 0x7f0304a9, 0x7f0304ad, 0x7f030533, 0x7f030541};

    /**
     * Its one value, 0x10100b3, is also the first element of STYLEABLE_s2, X2 and s5, so position
     * 0 reads the same number in all four.
     */
    public static final int[] STYLEABLE_b = {0x10100b3};

    /**
     * Its single value 0x101013f also opens STYLEABLE_I0 and appears at position 11 of
     * STYLEABLE_n2, another case where one value needs different positions per array.
     */
    public static final int[] STYLEABLE_c = {0x101013f};

    /**
     * Has length 0, so every position, even 0, throws ArrayIndexOutOfBoundsException, and a loop
     * over it runs zero times. STYLEABLE_z is also empty but is a separate object, so d == z is
     * false.
     */
    public static final int[] STYLEABLE_d = {};

    /**
     * Six values at positions 0 to 5. A position of 6, such as C6, is one past the end and throws.
     */
    public static final int[] STYLEABLE_e = {0x7f030049, 0x7f030050, 0x7f030155, 0x7f030292, 0x7f0304ad, 0x7f030541};

    public static final int[] STYLEABLE_f = {0x7f030231, 0x7f0302c2};

    /**
     * Eight values; 0x10100f2 here at position 0 appears at position 1 in STYLEABLE_u6 and
     * STYLEABLE_S8.
     */
    public static final int[] STYLEABLE_g = {0x10100f2, 0x7f030095, 0x7f030098, 0x7f030343, 0x7f030344, 0x7f0303da, 0x7f030461, 0x7f030473};

    /**
     * Holds the same six values in the same order as STYLEABLE_p6, but as a distinct array.
     * Arrays.equals(h, p6) is true while h == p6 is false, and writing into one leaves the other
     * unchanged.
     */
    public static final int[] STYLEABLE_h = {0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d};

    /**
     * 0x1010199 is at position 1 here but position 0 in STYLEABLE_j and in the single-value
     * STYLEABLE_q6.
     */
    public static final int[] STYLEABLE_i = {0x10100d0, 0x1010199};

    public static final int[] STYLEABLE_j = {0x1010199, 0x1010449, 0x101044a, 0x101044b};

    /**
     * Nine values, positions 0 to 8; 0x7f030216 is at position 3.
     */
    public static final int[] STYLEABLE_k = {0x10100d4, 0x101048f, 0x1010540, 0x7f030216, 0x7f030232, 0x7f030338, 0x7f030339, 0x7f03033a, 0x7f03049f};

    public static final int[] STYLEABLE_u = {0x7f030496, 0x7f030497, 0x7f03049b, 0x7f03049c};

    public static final int[] STYLEABLE_v = {0x7f030334, 0x7f030335, 0x7f030336};

    /**
     * Empty like STYLEABLE_d, with the same rule that any read by position throws.
     */
    public static final int[] STYLEABLE_z = {};

    public static final int[] STYLEABLE_A = {0x1010119, 0x7f03048b, 0x7f030530, 0x7f030531};

    public static final int[] STYLEABLE_B = {0x1010142, 0x7f030529, 0x7f03052a, 0x7f03052b};

    public static final int[] STYLEABLE_C = {0x1010034, 0x101016d, 0x101016e, 0x101016f, 0x1010170, 0x1010392, 0x1010393};

    /**
     * 22 values, positions 0 to 21. Its first value 0x1010034 also opens STYLEABLE_C, K0, C4, G5,
     * H5, L8 and G8.
     */
    public static final int[] STYLEABLE_D = {0x1010034, 0x7f030041, 0x7f030042, 0x7f030043, 0x7f030044, 0x7f030045, 0x7f0301f9, 0x7f0301fa, 0x7f0301fb, 0x7f0301fc, 0x7f0301fe, 0x7f0301ff, 0x7f030200, 0x7f030201, 0x7f03021a, 0x7f030258, 0x7f03027c, 0x7f030285, 0x7f0302ed, 0x7f03033c, 0x7f0304d8, 0x7f03050f};

    /**
     * Well over a hundred values and one of the few arrays long enough for the 0x26 to 0x47
     * positions of the 8-column names. Position 2 reads 0x7f030002 and the values climb from
     * there. 0x7f03000f is not in this array; it appears in STYLEABLE_O4.
     */
    public static final int[] STYLEABLE_E = {0x1010057, 0x10100ae, 0x7f030002, 0x7f030003, 0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007, 0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b, 0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f030010, 0x7f030011, 0x7f030012, 0x7f030013, 0x7f030014, 0x7f030015, 0x7f030016, 0x7f030017, 0x7f030018, 0x7f030019, 0x7f03001a, 0x7f03001b, 0x7f03001c, 0x7f03001d, 0x7f03001e, 0x7f03001f, 0x7f030020, 0x7f030021, 0x7f030022, 0x7f030026, 0x7f03002a, 0x7f03002b, 0x7f03002c, 0x7f03002d, 0x7f03003f, 0x7f030079, 0x7f03008d, 0x7f03008e, 0x7f03008f, 0x7f030090, 0x7f030091, 0x7f03009a, 0x7f03009b, 0x7f03011c, 0x7f030127, 0x7f030162, 0x7f030163, 0x7f030164, 0x7f030166, 0x7f030167, 0x7f030168, 0x7f030169, 0x7f030182, 0x7f030184, 0x7f03019a, 0x7f0301b9, 0x7f0301e9, 0x7f0301ea, 0x7f0301eb, 0x7f0301ef, 0x7f0301f4, 0x7f030205, 0x7f030206, 0x7f030209, 0x7f03020a, 0x7f03020b, 0x7f0302a2, 0x7f0302b4, 0x7f03033f, 0x7f030340, 0x7f030341, 0x7f030342, 0x7f030345, 0x7f030346, 0x7f030347, 0x7f030348, 0x7f030349, 0x7f03034a, 0x7f03034b, 0x7f03034c, 0x7f03034d, 0x7f0303f8, 0x7f0303f9, 0x7f0303fa, 0x7f030411, 0x7f030413, 0x7f030421, 0x7f030423, 0x7f030424, 0x7f030425, 0x7f030445, 0x7f030446, 0x7f030447, 0x7f030448, 0x7f030483, 0x7f030484, 0x7f0304b5, 0x7f0304ef, 0x7f0304f1, 0x7f0304f2, 0x7f0304f3, 0x7f0304f5, 0x7f0304f6, 0x7f0304f7, 0x7f0304f8, 0x7f030503, 0x7f030504, 0x7f030544, 0x7f030545, 0x7f030547, 0x7f030548, 0x7f030575, 0x7f030583, 0x7f030584, 0x7f030585, 0x7f030586, 0x7f030587, 0x7f030588, 0x7f030589, 0x7f03058a, 0x7f03058b, 0x7f03058c};

    public static final int[] STYLEABLE_F = {0x7f03004a, 0x7f030054, 0x7f030055, 0x7f030056, 0x7f030057, 0x7f030058, 0x7f03005a, 0x7f03005b, 0x7f03005c, 0x7f03005d, 0x7f03005e, 0x7f03005f, 0x7f030060, 0x7f030061, 0x7f030062, 0x7f0302a4, 0x7f0302a5, 0x7f030386, 0x7f0303e4, 0x7f0303e6, 0x7f030573, 0x7f030574};

    public static final int[] STYLEABLE_c0 = {0x1010139, 0x7f030297, 0x7f0302bb, 0x7f0303a2, 0x7f03045a, 0x7f03045c, 0x7f030551, 0x7f030554, 0x7f030559};

    /**
     * 17 values, positions 0 to 16; 0x7f030216 sits at position 2 here.
     */
    public static final int[] STYLEABLE_d0 = {0x7f030029, 0x7f030052, 0x7f030216, 0x7f030246, 0x7f030247, 0x7f030248, 0x7f030249, 0x7f03024a, 0x7f03024b, 0x7f03024c, 0x7f03029b, 0x7f03039e, 0x7f0303dd, 0x7f0303f1, 0x7f0303f3, 0x7f0303f4, 0x7f03042f};

    public static final int[] STYLEABLE_e0 = {0x1010140, 0x7f0301a0, 0x7f0302cc};

    /**
     * 24 values. Positions 14 to 20 hold the same seven values as the whole of STYLEABLE_P2, so
     * position p in P2 corresponds to p + 14 here. For example, 0x7f0303f1 is at 3 in P2 and 17
     * here.
     */
    public static final int[] STYLEABLE_i0 = {0x101011f, 0x1010120, 0x1010440, 0x7f030052, 0x7f03006b, 0x7f03006c, 0x7f03006d, 0x7f03006e, 0x7f03006f, 0x7f030071, 0x7f030072, 0x7f030073, 0x7f030074, 0x7f03028c, 0x7f030353, 0x7f030354, 0x7f030355, 0x7f0303f1, 0x7f0303f3, 0x7f0303f4, 0x7f0303f7, 0x7f03044d, 0x7f030455, 0x7f030459};

    public static final int[] STYLEABLE_G0 = {0x7f03002e};

    public static final int[] STYLEABLE_H0 = {0x7f030420, 0x7f030458};

    public static final int[] STYLEABLE_I0 = {0x101013f, 0x1010140, 0x7f03009e, 0x7f03009f, 0x7f0300a0, 0x7f0300a2, 0x7f0300a3, 0x7f0300ab, 0x7f0301b0, 0x7f0301b1, 0x7f0301b3, 0x7f0301b4, 0x7f0301b6};

    public static final int[] STYLEABLE_J0 = {0x1010108, 0x7f030119, 0x7f03011a, 0x7f03011b};

    /**
     * 42 values, positions 0 to 41. It ends with 0x7f030505 at 40 and 0x7f030514 at 41.
     */
    public static final int[] STYLEABLE_K0 = {0x1010034, 0x1010095, 0x1010098, 0x10100ab, 0x101011f, 0x101014f, 0x10101e5, 0x7f03011f, 0x7f030120, 0x7f030124, 0x7f030125, 0x7f030128, 0x7f030129, 0x7f03012a, 0x7f03012c, 0x7f03012d, 0x7f03012e, 0x7f03012f, 0x7f030130, 0x7f030131, 0x7f030132, 0x7f030137, 0x7f030138, 0x7f030139, 0x7f03013b, 0x7f03014e, 0x7f03014f, 0x7f030150, 0x7f030151, 0x7f030152, 0x7f030153, 0x7f030154, 0x7f030226, 0x7f030298, 0x7f0302a8, 0x7f0302ac, 0x7f030433, 0x7f03044d, 0x7f030455, 0x7f03045e, 0x7f030505, 0x7f030514};

    public static final int[] STYLEABLE_A1 = {0x7f03011e, 0x7f030133, 0x7f030134, 0x7f030135, 0x7f03044a, 0x7f030474, 0x7f030475};

    public static final int[] STYLEABLE_B1 = {0x7f0302bc, 0x7f0302be, 0x7f0302c0};

    public static final int[] STYLEABLE_C1 = {0x7f03014a, 0x7f03014d};

    public static final int[] STYLEABLE_F1 = {0x7f03014b, 0x7f030372, 0x7f03044b};

    public static final int[] STYLEABLE_J1 = {0x7f030159, 0x7f03015a, 0x7f03015b, 0x7f0301b7, 0x7f030234, 0x7f030235, 0x7f030236, 0x7f030237, 0x7f030238, 0x7f030239, 0x7f03023a, 0x7f03023b, 0x7f030245, 0x7f030287, 0x7f030389, 0x7f03043a, 0x7f03043c, 0x7f0304a0, 0x7f030533, 0x7f030535, 0x7f030536, 0x7f03053d, 0x7f030540, 0x7f030543};

    public static final int[] STYLEABLE_i2 = {0x7f0302f6, 0x7f0302f7};

    public static final int[] STYLEABLE_l2 = {0x10101a5, 0x101031f, 0x1010647, 0x7f03002f, 0x7f0302e9};

    public static final int[] STYLEABLE_m2 = {0x1010107, 0x7f030092, 0x7f03009c, 0x7f03009d};

    /**
     * n2, o2, q2 and V2 all contain a long climbing run that starts at 0x7f0302f8, but at
     * different positions. That is 55 here against 16 in V2, so one position constant cannot serve
     * all four. The runs are not identical inside either: q2 leaves out 0x7f03030a, V2 leaves out
     * 0x7f03031a, and this array has both.
     */
    public static final int[] STYLEABLE_n2 = {0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 0x7f030032, 0x7f030035, 0x7f030066, 0x7f030067, 0x7f030068, 0x7f030118, 0x7f0301a5, 0x7f0301a6, 0x7f0301f8, 0x7f030268, 0x7f030269, 0x7f03026a, 0x7f03026b, 0x7f03026c, 0x7f03026d, 0x7f03026e, 0x7f03026f, 0x7f030270, 0x7f030271, 0x7f030272, 0x7f030273, 0x7f030274, 0x7f030276, 0x7f030277, 0x7f030278, 0x7f030279, 0x7f03027a, 0x7f03028e, 0x7f0302f8, 0x7f0302f9, 0x7f0302fa, 0x7f0302fb, 0x7f0302fc, 0x7f0302fd, 0x7f0302fe, 0x7f0302ff, 0x7f030300, 0x7f030301, 0x7f030302, 0x7f030303, 0x7f030304, 0x7f030305, 0x7f030306, 0x7f030307, 0x7f030308, 0x7f030309, 0x7f03030a, 0x7f03030b, 0x7f03030c, 0x7f03030d, 0x7f03030e, 0x7f03030f, 0x7f030310, 0x7f030311, 0x7f030312, 0x7f030313, 0x7f030314, 0x7f030315, 0x7f030316, 0x7f030317, 0x7f030318, 0x7f030319, 0x7f03031a, 0x7f03031b, 0x7f03031c, 0x7f03031d, 0x7f03031e, 0x7f03031f, 0x7f030320, 0x7f030321, 0x7f030322, 0x7f030323, 0x7f030324, 0x7f030325, 0x7f030327, 0x7f030328, 0x7f030329, 0x7f03032a, 0x7f03032b, 0x7f03032c, 0x7f03032d, 0x7f03032e, 0x7f03032f, 0x7f030332, 0x7f030337, 0x7f0303d4, 0x7f0303d5, 0x7f030400, 0x7f030407, 0x7f03040f, 0x7f03041b, 0x7f03041c, 0x7f03041d, 0x7f03055c, 0x7f03055e, 0x7f030560, 0x7f03057a};

    public static final int[] STYLEABLE_o2 = {0x10100c4, 0x10100d5, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f6, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10103b3, 0x10103b4, 0x10103b5, 0x10103b6, 0x1010440, 0x101053b, 0x101053c, 0x7f030066, 0x7f030067, 0x7f030068, 0x7f030118, 0x7f03013f, 0x7f030140, 0x7f030141, 0x7f030142, 0x7f030143, 0x7f0301a2, 0x7f0301a5, 0x7f0301a6, 0x7f030268, 0x7f030269, 0x7f03026a, 0x7f03026b, 0x7f03026c, 0x7f03026d, 0x7f03026e, 0x7f03026f, 0x7f030270, 0x7f030271, 0x7f030272, 0x7f030273, 0x7f030274, 0x7f030276, 0x7f030277, 0x7f030278, 0x7f030279, 0x7f03027a, 0x7f03028e, 0x7f0302f0, 0x7f0302f8, 0x7f0302f9, 0x7f0302fa, 0x7f0302fb, 0x7f0302fc, 0x7f0302fd, 0x7f0302fe, 0x7f0302ff, 0x7f030300, 0x7f030301, 0x7f030302, 0x7f030303, 0x7f030304, 0x7f030305, 0x7f030306, 0x7f030307, 0x7f030308, 0x7f030309, 0x7f03030a, 0x7f03030b, 0x7f03030c, 0x7f03030d, 0x7f03030e, 0x7f03030f, 0x7f030310, 0x7f030311, 0x7f030312, 0x7f030313, 0x7f030314, 0x7f030315, 0x7f030316, 0x7f030317, 0x7f030318, 0x7f030319, 0x7f03031a, 0x7f03031b, 0x7f03031c, 0x7f03031d, 0x7f03031e, 0x7f03031f, 0x7f030320, 0x7f030321, 0x7f030322, 0x7f030323, 0x7f030324, 0x7f030325, 0x7f030327, 0x7f030328, 0x7f030329, 0x7f03032a, 0x7f03032b, 0x7f03032c, 0x7f03032d, 0x7f03032e, 0x7f03032f, 0x7f030332, 0x7f030333, 0x7f030337};

    public static final int[] STYLEABLE_p2 = {0x7f0301a8, 0x7f03040b};

    /**
     * Close to STYLEABLE_n2 but not equal: it adds 0x10101b5, 0x10101b6, 0x7f0301a1 and
     * 0x7f0301e8, and drops 0x7f03030a and 0x7f030321. Positions taken from n2 therefore drift
     * apart after the first difference at position 13.
     */
    public static final int[] STYLEABLE_q2 = {0x10100c4, 0x10100d0, 0x10100dc, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x101011f, 0x1010120, 0x101013f, 0x1010140, 0x10101b5, 0x10101b6, 0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103b5, 0x10103b6, 0x10103fa, 0x1010440, 0x7f030032, 0x7f030035, 0x7f030066, 0x7f030067, 0x7f030068, 0x7f030118, 0x7f0301a1, 0x7f0301a5, 0x7f0301a6, 0x7f0301e8, 0x7f0301f8, 0x7f030268, 0x7f030269, 0x7f03026a, 0x7f03026b, 0x7f03026c, 0x7f03026d, 0x7f03026e, 0x7f03026f, 0x7f030270, 0x7f030271, 0x7f030272, 0x7f030273, 0x7f030274, 0x7f030276, 0x7f030277, 0x7f030278, 0x7f030279, 0x7f03027a, 0x7f03028e, 0x7f0302f8, 0x7f0302f9, 0x7f0302fa, 0x7f0302fb, 0x7f0302fc, 0x7f0302fd, 0x7f0302fe, 0x7f0302ff, 0x7f030300, 0x7f030301, 0x7f030302, 0x7f030303, 0x7f030304, 0x7f030305, 0x7f030306, 0x7f030307, 0x7f030308, 0x7f030309, 0x7f03030b, 0x7f03030c, 0x7f03030d, 0x7f03030e, 0x7f03030f, 0x7f030310, 0x7f030311, 0x7f030312, 0x7f030313, 0x7f030314, 0x7f030315, 0x7f030316, 0x7f030317, 0x7f030318, 0x7f030319, 0x7f03031a, 0x7f03031b, 0x7f03031c, 0x7f03031d, 0x7f03031e, 0x7f03031f, 0x7f030320, 0x7f030322, 0x7f030323, 0x7f030324, 0x7f030325, 0x7f030327, 0x7f030328, 0x7f030329, 0x7f03032a, 0x7f03032b, 0x7f03032c, 0x7f03032d, 0x7f03032e, 0x7f03032f, 0x7f030332, 0x7f030337, 0x7f0303d4, 0x7f0303d5, 0x7f030400, 0x7f030407, 0x7f03040f, 0x7f03041d, 0x7f03055e, 0x7f030560};

    public static final int[] STYLEABLE_r2 = {0x7f0302e8, 0x7f03049e};

    public static final int[] STYLEABLE_s2 = {0x10100b3, 0x7f0302f3, 0x7f0302f4, 0x7f0302f5, 0x7f030326, 0x7f030330, 0x7f030331};

    public static final int[] STYLEABLE_t2 = {0x7f03003d, 0x7f0301d1, 0x7f0301d2, 0x7f0301d3, 0x7f0301d4, 0x7f0301d5, 0x7f0301d6, 0x7f0301d8, 0x7f0301d9, 0x7f0301da, 0x7f0303a0};

    public static final int[] STYLEABLE_u2 = {0x7f03003b, 0x7f03003c, 0x7f030063, 0x7f030161, 0x7f0301fd, 0x7f03028b, 0x7f030482, 0x7f03051a};

    public static final int[] STYLEABLE_v2 = {0x7f030216};

    public static final int[] STYLEABLE_w2 = {0x7f030158, 0x7f030216, 0x7f03023c, 0x7f03023d, 0x7f030298, 0x7f03045e, 0x7f03046b};

    public static final int[] STYLEABLE_x2 = {0x7f030069, 0x7f03006a};

    public static final int[] STYLEABLE_A2 = {0x101000e, 0x7f030052, 0x7f030053, 0x7f030078, 0x7f030216, 0x7f030226, 0x7f03024d, 0x7f03024e, 0x7f030298, 0x7f0302a6, 0x7f030388, 0x7f030418, 0x7f030433, 0x7f03044d, 0x7f030455, 0x7f03045e, 0x7f030568};

    public static final int[] STYLEABLE_B2 = {0x7f030069};

    public static final int[] STYLEABLE_D2 = {0x7f0302dd, 0x7f03033d};

    public static final int[] STYLEABLE_E2 = {0x7f03027d, 0x7f03027e, 0x7f03027f, 0x7f030280, 0x7f030281, 0x7f030282, 0x7f030283};

    public static final int[] STYLEABLE_F2 = {0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f03027b, 0x7f030284, 0x7f030285, 0x7f030286, 0x7f030565};

    public static final int[] STYLEABLE_G2 = {0x1010109, 0x1010200, 0x7f030289};

    /**
     * L2 below is this array without its middle value. 0x10100d1 is at position 2 here but
     * position 1 in L2, while position 0 reads 0x1010003 in both.
     */
    public static final int[] STYLEABLE_K2 = {0x1010003, 0x10100d0, 0x10100d1};

    public static final int[] STYLEABLE_L2 = {0x1010003, 0x10100d1};

    public static final int[] STYLEABLE_M2 = {0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 0x1010512, 0x1010513};

    public static final int[] STYLEABLE_N2 = {0x10101a5, 0x1010514};

    public static final int[] STYLEABLE_O2 = {0x7f030031, 0x7f030075, 0x7f03008b, 0x7f0301b8, 0x7f0301ce, 0x7f0302b5, 0x7f0302b6, 0x7f0302b7, 0x7f0302b8, 0x7f0303ef, 0x7f030435, 0x7f030436, 0x7f030437, 0x7f03057c};

    /**
     * The whole array repeats positions 14 to 20 of STYLEABLE_i0. Adding 14 to a position here
     * gives the matching position there.
     */
    public static final int[] STYLEABLE_P2 = {0x7f030353, 0x7f030354, 0x7f030355, 0x7f0303f1, 0x7f0303f3, 0x7f0303f4, 0x7f0303f7};

    public static final int[] STYLEABLE_Q2 = {0x101031f, 0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f0301d0, 0x7f03028a, 0x7f0303d4, 0x7f0303d6, 0x7f03055c, 0x7f03055e, 0x7f030560};

    /**
     * R2 and T2 share their first 16 values, positions 0 to 15. From position 16 on, R2 runs
     * 0x7f03057e to 0x7f030582 while T2 runs 0x7f03057d to 0x7f030581. So 0x7f03057e is at 16 here
     * and at 17 in T2.
     */
    public static final int[] STYLEABLE_R2 = {0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f0301d0, 0x7f03028a, 0x7f0303d4, 0x7f0303d6, 0x7f03055e, 0x7f030560, 0x7f03057e, 0x7f03057f, 0x7f030580, 0x7f030581, 0x7f030582};

    public static final int[] STYLEABLE_S2 = {0x7f0301d0, 0x7f0301f8, 0x7f03028a, 0x7f0302e6, 0x7f0303d6, 0x7f030400, 0x7f030402, 0x7f030403, 0x7f030404, 0x7f030405, 0x7f030476, 0x7f03055e};

    public static final int[] STYLEABLE_T2 = {0x101031f, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f0301d0, 0x7f03028a, 0x7f0303d4, 0x7f0303d6, 0x7f03055e, 0x7f030560, 0x7f03057d, 0x7f03057e, 0x7f03057f, 0x7f030580, 0x7f030581};

    public static final int[] STYLEABLE_U2 = {0x7f03028a, 0x7f0303d6, 0x7f0303d7, 0x7f0303d8, 0x7f0303e7, 0x7f0303e9, 0x7f0303ea, 0x7f030562, 0x7f030563, 0x7f030564, 0x7f030577, 0x7f030578, 0x7f030579};

    public static final int[] STYLEABLE_V2 = {0x10100c4, 0x10100f4, 0x10100f5, 0x10100f7, 0x10100f8, 0x10100f9, 0x10100fa, 0x10103b5, 0x10103b6, 0x7f030066, 0x7f030067, 0x7f030068, 0x7f030118, 0x7f0301a5, 0x7f0301a6, 0x7f03028e, 0x7f0302f8, 0x7f0302f9, 0x7f0302fa, 0x7f0302fb, 0x7f0302fc, 0x7f0302fd, 0x7f0302fe, 0x7f0302ff, 0x7f030300, 0x7f030301, 0x7f030302, 0x7f030303, 0x7f030304, 0x7f030305, 0x7f030306, 0x7f030307, 0x7f030308, 0x7f030309, 0x7f03030a, 0x7f03030b, 0x7f03030c, 0x7f03030d, 0x7f03030e, 0x7f03030f, 0x7f030310, 0x7f030311, 0x7f030312, 0x7f030313, 0x7f030314, 0x7f030315, 0x7f030316, 0x7f030317, 0x7f030318, 0x7f030319, 0x7f03031b, 0x7f03031c, 0x7f03031d, 0x7f03031e, 0x7f03031f, 0x7f030320, 0x7f030321, 0x7f030322, 0x7f030323, 0x7f030324, 0x7f030325, 0x7f030327, 0x7f030328, 0x7f030329, 0x7f03032a, 0x7f03032b, 0x7f03032c, 0x7f03032d, 0x7f03032e, 0x7f03032f, 0x7f030332, 0x7f030337, 0x7f030387, 0x7f03038b, 0x7f0303a1, 0x7f0303a5};

    public static final int[] STYLEABLE_W2 = {0x10100af, 0x10100c4, 0x1010126, 0x1010127, 0x1010128, 0x7f0301ed, 0x7f0301f2, 0x7f03038c, 0x7f03045d};

    public static final int[] STYLEABLE_X2 = {0x10100b3, 0x10100f4, 0x10100f5, 0x1010181};

    public static final int[] STYLEABLE_Y2 = {0x7f0302b9, 0x7f0302bd};

    public static final int[] STYLEABLE_Z2 = {0x10102ac, 0x10102ad};

    public static final int[] STYLEABLE_a3 = {0x7f03004b, 0x7f03004c, 0x7f03004d, 0x7f03004e};

    public static final int[] STYLEABLE_b3 = {0x7f030356, 0x7f030357, 0x7f030358, 0x7f030359, 0x7f03035a, 0x7f03035b};

    public static final int[] STYLEABLE_c3 = {0x1010220, 0x101048c, 0x7f03046f, 0x7f030470, 0x7f030471, 0x7f030472};

    public static final int[] STYLEABLE_j3 = {0x10100d4, 0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x10101e5, 0x7f030052, 0x7f030053, 0x7f0301c2, 0x7f030216, 0x7f0302a7, 0x7f0302a9, 0x7f0302aa, 0x7f0302ab, 0x7f0302ad, 0x7f0302ae, 0x7f030433, 0x7f03044d, 0x7f030455, 0x7f0304a1, 0x7f0304a2, 0x7f030542};

    public static final int[] STYLEABLE_E3 = {0x101000e, 0x7f03011d, 0x7f03044a, 0x7f030475};

    public static final int[] STYLEABLE_J3 = {0x101020d, 0x7f0301db, 0x7f0301dc, 0x7f0301dd, 0x7f0301de, 0x7f0303e3, 0x7f030422, 0x7f03058d, 0x7f03058e, 0x7f03058f};

    public static final int[] STYLEABLE_S3 = {0x10101b7, 0x10101b8, 0x10101b9, 0x10101ba, 0x7f0302ca, 0x7f0302d6, 0x7f0302d7, 0x7f0302de, 0x7f0302df, 0x7f0302e3};

    /**
     * Ends with 0x7f03044d, 0x7f030455, 0x7f030498, 0x7f0304a1, 0x7f0304a2. STYLEABLE_T5 ends with
     * the same values minus 0x7f030498, so their last two positions match but the pair 0x7f03044d,
     * 0x7f030455 sits one slot apart relative to the end.
     */
    public static final int[] STYLEABLE_d4 = {0x10101e5, 0x7f0300a1, 0x7f03011f, 0x7f030121, 0x7f030122, 0x7f030123, 0x7f030124, 0x7f030433, 0x7f03044d, 0x7f030455, 0x7f030498, 0x7f0304a1, 0x7f0304a2};

    /**
     * Both values of STYLEABLE_r4 appear here: 0x7f03009c at position 5 and 0x7f03056a at position
     * 10, against 0 and 1 in r4.
     */
    public static final int[] STYLEABLE_e4 = {0x1010107, 0x7f030092, 0x7f030094, 0x7f030096, 0x7f030097, 0x7f03009c, 0x7f030117, 0x7f030126, 0x7f030227, 0x7f03022e, 0x7f03056a};

    public static final int[] STYLEABLE_p4 = {0x7f030499, 0x7f03049a};

    public static final int[] STYLEABLE_q4 = {0x7f0301ee, 0x7f0301f0, 0x7f0301f1, 0x7f0301f3, 0x7f0302ee};

    public static final int[] STYLEABLE_r4 = {0x7f03009c, 0x7f03056a};

    /**
     * This two-value pair also appears inside many arrays, such as STYLEABLE_i0, K0, A2, j3, d4,
     * T5, U5, c6, s5 and n7, each at its own positions.
     */
    public static final int[] STYLEABLE_u4 = {0x7f03044d, 0x7f030455};

    public static final int[] STYLEABLE_x4 = {0x7f03051d, 0x7f03051e, 0x7f03051f, 0x7f030555, 0x7f030556, 0x7f030557};

    /**
     * Differs from STYLEABLE_C4 only at position 0. Positions 1 and 2 read 0x101057f and
     * 0x7f03033c in both arrays.
     */
    public static final int[] STYLEABLE_y4 = {0x10104b6, 0x101057f, 0x7f03033c};

    public static final int[] STYLEABLE_C4 = {0x1010034, 0x101057f, 0x7f03033c};

    public static final int[] STYLEABLE_G4 = {0x7f03014c, 0x7f0302e7};

    public static final int[] STYLEABLE_H4 = {0x7f03034f, 0x7f030351, 0x7f0303dd, 0x7f0304aa, 0x7f030534};

    public static final int[] STYLEABLE_N4 = {0x101000e, 0x10100d0, 0x1010194, 0x10101de, 0x10101df, 0x10101e0};

    public static final int[] STYLEABLE_O4 = {0x1010002, 0x101000e, 0x10100d0, 0x1010106, 0x1010194, 0x10101de, 0x10101df, 0x10101e1, 0x10101e2, 0x10101e3, 0x10101e4, 0x10101e5, 0x101026f, 0x7f03000f, 0x7f030023, 0x7f030025, 0x7f030030, 0x7f0301a9, 0x7f0302ad, 0x7f0302ae, 0x7f0303e5, 0x7f03045b, 0x7f03054a};

    public static final int[] STYLEABLE_P4 = {0x10100ae, 0x101012c, 0x101012d, 0x101012e, 0x101012f, 0x1010130, 0x1010131, 0x7f030417, 0x7f0304a3};

    public static final int[] STYLEABLE_Q4 = {0x7f0303a6, 0x7f0303a7, 0x7f0303a8, 0x7f0303a9, 0x7f0303aa, 0x7f0303ab};

    public static final int[] STYLEABLE_R4 = {0x7f030032, 0x7f030035, 0x7f0301f8, 0x7f0303d3, 0x7f0303d5, 0x7f030400, 0x7f03041b, 0x7f03041c, 0x7f03041d, 0x7f03055e};

    public static final int[] STYLEABLE_S4 = {0x7f0303e8, 0x7f0303eb};

    public static final int[] STYLEABLE_T4 = {0x7f030039, 0x7f0301cf, 0x7f0302f0, 0x7f0303ac, 0x7f0303d4, 0x7f03045f};

    public static final int[] STYLEABLE_U4 = {0x7f0301df, 0x7f0302f1};

    public static final int[] STYLEABLE_V4 = {0x7f0304d5, 0x7f0304d6, 0x7f0304d7};

    public static final int[] STYLEABLE_W4 = {0x1010155, 0x1010159, 0x10101a5, 0x7f030352, 0x7f03044d};

    public static final int[] STYLEABLE_c5 = {0x7f030052, 0x7f030216, 0x7f0302c8, 0x7f0302c9, 0x7f0302ce, 0x7f0302cf, 0x7f0302d3, 0x7f0302d4, 0x7f0302d5, 0x7f0302e1, 0x7f0302e2, 0x7f0302e3, 0x7f0302ec, 0x7f03039d};

    public static final int[] STYLEABLE_r5 = {0x7f030291, 0x7f0302d1, 0x7f03039f, 0x7f0303f1, 0x7f0303f7};

    public static final int[] STYLEABLE_s5 = {0x10100b3, 0x10100d4, 0x10100dd, 0x101011f, 0x7f03007b, 0x7f0301f0, 0x7f0301f1, 0x7f030203, 0x7f030216, 0x7f030291, 0x7f0302c9, 0x7f0302cb, 0x7f0302cd, 0x7f0302ce, 0x7f0302cf, 0x7f0302d0, 0x7f0302d5, 0x7f0302d6, 0x7f0302d7, 0x7f0302d8, 0x7f0302d9, 0x7f0302da, 0x7f0302db, 0x7f0302dc, 0x7f0302e0, 0x7f0302e3, 0x7f0302e4, 0x7f03039d, 0x7f03044d, 0x7f030455, 0x7f0304a4, 0x7f0304a5, 0x7f0304a6, 0x7f0304a7, 0x7f03054b};

    public static final int[] STYLEABLE_t5 = {0x7f030149, 0x7f0304d4};

    public static final int[] STYLEABLE_u5 = {0x7f03003e, 0x7f0301f5, 0x7f0301f6, 0x7f0301f7, 0x7f03033b, 0x7f030383, 0x7f03038a, 0x7f0303d9, 0x7f0303e1, 0x7f0303ed, 0x7f030434, 0x7f030486, 0x7f030487, 0x7f030488, 0x7f030489, 0x7f03048a, 0x7f03054c, 0x7f03054d, 0x7f03054e};

    public static final int[] STYLEABLE_v5 = {0x1010176, 0x10102c9, 0x7f0303ee};

    public static final int[] STYLEABLE_w5 = {0x7f030495};

    public static final int[] STYLEABLE_x5 = {0x10100dc, 0x101031f, 0x7f03031a, 0x7f0303d4, 0x7f03057a};

    public static final int[] STYLEABLE_y5 = {0x7f030372};

    public static final int[] STYLEABLE_A5 = {0x7f0303a3, 0x7f03056d};

    public static final int[] STYLEABLE_B5 = {0x7f0303f0, 0x7f0303f6};

    public static final int[] STYLEABLE_C5 = {0x10100c4, 0x10100eb, 0x10100f1, 0x7f03024f, 0x7f030250, 0x7f030251, 0x7f030252, 0x7f030253, 0x7f0302f2, 0x7f030432, 0x7f030481, 0x7f03048c};

    public static final int[] STYLEABLE_D5 = {0x7f0302c3};

    public static final int[] STYLEABLE_E5 = {0x7f030070};

    public static final int[] STYLEABLE_G5 = {0x1010034, 0x101014f, 0x1010150, 0x7f0301e1, 0x7f0301e3, 0x7f030216, 0x7f030288, 0x7f030299, 0x7f0303dd, 0x7f0304a1, 0x7f0304a2, 0x7f030532};

    public static final int[] STYLEABLE_H5 = {0x1010034, 0x10100da, 0x101011f, 0x101014f, 0x1010150, 0x1010220, 0x1010264, 0x7f030033, 0x7f030034, 0x7f030040, 0x7f03014e, 0x7f03019f, 0x7f0301e2, 0x7f03028d, 0x7f030291, 0x7f030299, 0x7f0302af, 0x7f0302ef, 0x7f03041e, 0x7f03041f, 0x7f030442, 0x7f030443, 0x7f030444, 0x7f0304a8, 0x7f0304b1, 0x7f030569, 0x7f03057b};

    public static final int[] STYLEABLE_I5 = {0x7f0301bd, 0x7f0301be, 0x7f0301bf, 0x7f0301c0, 0x7f0301c1, 0x7f0301c3, 0x7f0301c4, 0x7f0301c5, 0x7f0301c6, 0x7f0301c7};

    public static final int[] STYLEABLE_T5 = {0x7f0301b0, 0x7f0301b1, 0x7f0301b2, 0x7f0301b3, 0x7f0301b4, 0x7f0301b5, 0x7f0301b6, 0x7f03044d, 0x7f030455, 0x7f0304a1, 0x7f0304a2};

    public static final int[] STYLEABLE_U5 = {0x101011f, 0x1010120, 0x1010440, 0x7f030052, 0x7f03006b, 0x7f0301bc, 0x7f03044d, 0x7f030455};

    public static final int[] STYLEABLE_a6 = {0x101000e, 0x1010024, 0x1010146, 0x10102de, 0x10102df, 0x7f03028f, 0x7f030290, 0x7f0302ea, 0x7f0302eb, 0x7f0303a4, 0x7f03051b, 0x7f03051c, 0x7f030520, 0x7f030521, 0x7f030522, 0x7f030526, 0x7f030527, 0x7f030528, 0x7f03052c, 0x7f03052d, 0x7f03052e, 0x7f030551, 0x7f030552, 0x7f030553, 0x7f030558};

    public static final int[] STYLEABLE_b6 = {0x7f030478, 0x7f030479, 0x7f03047a};

    public static final int[] STYLEABLE_c6 = {0x101011f, 0x7f030024, 0x7f030036, 0x7f03004f, 0x7f030052, 0x7f030053, 0x7f030216, 0x7f030384, 0x7f03044d, 0x7f030455};

    public static final int[] STYLEABLE_n6 = {0x10100b2, 0x1010176, 0x101017b, 0x1010262, 0x7f030412};

    public static final int[] STYLEABLE_o6 = {0x10100d0, 0x7f0301a7};

    /**
     * Same contents as STYLEABLE_h; the two arrays are separate objects.
     */
    public static final int[] STYLEABLE_p6 = {0x101011c, 0x1010194, 0x1010195, 0x1010196, 0x101030c, 0x101030d};

    public static final int[] STYLEABLE_q6 = {0x1010199};

    public static final int[] STYLEABLE_r6 = {0x7f0301e4};

    public static final int[] STYLEABLE_s6 = {0x1010124, 0x1010125, 0x1010142, 0x7f030460, 0x7f030485, 0x7f0304b3, 0x7f0304b4, 0x7f0304b6, 0x7f030523, 0x7f030524, 0x7f030525, 0x7f030550, 0x7f03055a, 0x7f03055b};

    public static final int[] STYLEABLE_t6 = {0x7f03056a};

    public static final int[] STYLEABLE_u6 = {0x1010002, 0x10100f2, 0x101014f};

    /**
     * 27 values counting up from 0x7f0304b7, but 0x7f0304cd and 0x7f0304d0 are absent. Position
     * equals value minus 0x7f0304b7 only up to 0x7f0304cc at 21; 0x7f0304ce sits at 22, and
     * 0x7f0304d3 at 26 rather than 28.
     */
    public static final int[] STYLEABLE_v6 = {0x7f0304b7, 0x7f0304b8, 0x7f0304b9, 0x7f0304ba, 0x7f0304bb, 0x7f0304bc, 0x7f0304bd, 0x7f0304be, 0x7f0304bf, 0x7f0304c0, 0x7f0304c1, 0x7f0304c2, 0x7f0304c3, 0x7f0304c4, 0x7f0304c5, 0x7f0304c6, 0x7f0304c7, 0x7f0304c8, 0x7f0304c9, 0x7f0304ca, 0x7f0304cb, 0x7f0304cc, 0x7f0304ce, 0x7f0304cf, 0x7f0304d1, 0x7f0304d2, 0x7f0304d3};

    public static final int[] STYLEABLE_X6 = {0x1010095, 0x1010096, 0x1010097, 0x1010098, 0x101009a, 0x101009b, 0x1010161, 0x1010162, 0x1010163, 0x1010164, 0x10103ac, 0x1010585, 0x7f03027c, 0x7f030285, 0x7f0304d8, 0x7f03050f};

    public static final int[] STYLEABLE_l7 = {0x7f03050a};

    /**
     * 72 values, positions 0 to 71. The largest position constant in the class, F8 at 0x47, is
     * exactly this array's last index and reads 0x7f0304b0.
     */
    public static final int[] STYLEABLE_n7 = {0x101000e, 0x101009a, 0x101011f, 0x101013f, 0x1010150, 0x1010157, 0x101015a, 0x7f030080, 0x7f030081, 0x7f030082, 0x7f030083, 0x7f030084, 0x7f030085, 0x7f030086, 0x7f030087, 0x7f030088, 0x7f030089, 0x7f03008a, 0x7f0301c8, 0x7f0301c9, 0x7f0301ca, 0x7f0301cb, 0x7f0301cc, 0x7f0301cd, 0x7f03021c, 0x7f03021d, 0x7f03021e, 0x7f03021f, 0x7f030220, 0x7f030221, 0x7f030222, 0x7f030223, 0x7f030228, 0x7f030229, 0x7f03022a, 0x7f03022b, 0x7f03022c, 0x7f03022d, 0x7f03022f, 0x7f030230, 0x7f030233, 0x7f030293, 0x7f030294, 0x7f030295, 0x7f030296, 0x7f03029e, 0x7f03029f, 0x7f0302a0, 0x7f0302a1, 0x7f0303fb, 0x7f0303fc, 0x7f0303fd, 0x7f0303fe, 0x7f0303ff, 0x7f030408, 0x7f030409, 0x7f03040a, 0x7f030414, 0x7f030415, 0x7f030416, 0x7f03044d, 0x7f030455, 0x7f03048e, 0x7f03048f, 0x7f030490, 0x7f030491, 0x7f030492, 0x7f030493, 0x7f030494, 0x7f0304ae, 0x7f0304af, 0x7f0304b0};

    public static final int[] STYLEABLE_G8 = {0x1010034, 0x7f030224, 0x7f030225};

    /**
     * 30 values. It holds the run 0x7f0301aa to 0x7f0301af at positions 5 to 10, the same run
     * STYLEABLE_a holds at 3 to 8, so the offset between the two arrays is 2 along that run.
     */
    public static final int[] STYLEABLE_K8 = {0x10100af, 0x1010140, 0x7f030093, 0x7f030156, 0x7f030157, 0x7f0301aa, 0x7f0301ab, 0x7f0301ac, 0x7f0301ad, 0x7f0301ae, 0x7f0301af, 0x7f03034e, 0x7f030350, 0x7f030385, 0x7f03039d, 0x7f0303db, 0x7f0303dc, 0x7f030412, 0x7f0304a9, 0x7f0304ab, 0x7f0304ac, 0x7f030533, 0x7f030537, 0x7f030538, 0x7f030539, 0x7f03053a, 0x7f03053b, 0x7f03053c, 0x7f03053e, 0x7f03053f};

    public static final int[] STYLEABLE_L8 = {0x1010034, 0x1010098, 0x10100d5, 0x10100f6, 0x101013f, 0x1010140, 0x101014f, 0x7f030052};

    /**
     * Its 12 values run from 0x1010320 to 0x7f03055c. Ten of them, 0x1010320 to 0x1010440, also
     * sit at positions 1 to 11 of STYLEABLE_Q2, shifted by one because Q2 starts with 0x101031f.
     */
    public static final int[] STYLEABLE_M8 = {0x1010320, 0x1010321, 0x1010322, 0x1010323, 0x1010324, 0x1010325, 0x1010326, 0x1010327, 0x1010328, 0x10103fa, 0x1010440, 0x7f03055c};

    public static final int[] STYLEABLE_N8 = {0x10100d0, 0x7f030046, 0x7f0301a3, 0x7f0301a4, 0x7f030207, 0x7f0302f1, 0x7f0303d1, 0x7f030400, 0x7f03048d, 0x7f03055d, 0x7f03055f};

    public static final int[] STYLEABLE_O8 = {0x7f0301a7, 0x7f03042b, 0x7f03042c, 0x7f03042d, 0x7f03042e};

    public static final int[] STYLEABLE_P8 = {0x1010000, 0x10100da, 0x7f0303f2, 0x7f0303f5, 0x7f030519};

    public static final int[] STYLEABLE_Q8 = {0x10100d4, 0x7f030052, 0x7f030053};

    /**
     * Single value 0x10100c4, which also opens STYLEABLE_n2, o2, q2, V2 and C5. Position 0 reads
     * that value in all six.
     */
    public static final int[] STYLEABLE_R8 = {0x10100c4};

    /**
     * Three values, positions 0 to 2. 0x10100d0 at position 0 here is at position 1 in
     * STYLEABLE_K2 and at position 0 in STYLEABLE_o6.
     */
    public static final int[] STYLEABLE_S8 = {0x10100d0, 0x10100f2, 0x10100f3};

}
