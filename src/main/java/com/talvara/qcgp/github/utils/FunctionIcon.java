/*
 * Maps string function codes to drawable resource IDs for three screens: the home tab bar, the
 * "My" page function list and the logistics line home page. Each method calls equals on the string
 * literal, so a null or unknown code never throws and falls through to that method's default icon.
 * Many codes share one drawable, and the same code can map to different icons in different
 * methods, as MyShipperOrder does.
 */
package com.talvara.qcgp.github.utils;

import android.support.annotation.DrawableRes;

import com.talvara.qcgp.R;

public class FunctionIcon {

    /**
     * Tab bar lookup built from independent if tests; every code is distinct and each test
     * returns, so the order of the tests does not change the result.
     */
    public static
    @DrawableRes int getTabBarIcon(String param) {

        if ("ShipperTC".equals(param)) {
            return R.drawable.home_tab_supplier_tc;
        }
        if ("ShipperCJ".equals(param)) {
            return R.drawable.home_tab_supplier_cj;
        }
        // SpecialLineFindCars reuses the ShipperCJ drawable instead of having its own.
        if ("SpecialLineFindCars".equals(param)) {
            return R.drawable.home_tab_supplier_cj;
        }
        if ("ShipperSJ".equals(param)) {
            return R.drawable.home_tab_supplier_sj;
        }
        if ("ShipperMy".equals(param)) {
            return R.drawable.home_tab_my;
        }
        if ("DriverMain".equals(param)) {
            return R.drawable.home_tab_main;
        }
        if ("DriverGetOrder".equals(param)) {
            return R.drawable.home_tab_driver_get_order;
        }
        // SpecialLineFindGoods and DriverGetCargo both give the cargo tab icon, and AgentCar
        // further down returns it as well.
        if ("SpecialLineFindGoods".equals(param)) {
            return R.drawable.home_tab_driver_get_cargo;
        }
        if ("DriverGetCargo".equals(param)) {
            return R.drawable.home_tab_driver_get_cargo;
        }

        if ("DriverMy".equals(param)) {
            return R.drawable.home_tab_my;
        }

        // VipMain, AgentMain, DriverMain and ShipperFirstPage all resolve to home_tab_main.
        if ("VipMain".equals(param)) {
            return R.drawable.home_tab_main;
        }

        if ("VipMy".equals(param)) {
            return R.drawable.home_tab_my;
        }

        if ("AgentMain".equals(param)) {
            return R.drawable.home_tab_main;
        }

        if ("AgentArea".equals(param)) {
            return R.drawable.home_tab_agent_area;
        }

        if ("Discover".equals(param)) {
            return R.drawable.home_tab_agent_discover;
        }

        if ("AgentMy".equals(param)) {
            return R.drawable.home_tab_my;
        }

        if ("AgentCar".equals(param)) {
            return R.drawable.home_tab_driver_get_cargo;
        }

        // SpecialLinePublish and DriverPath share the path tab icon.
        if ("SpecialLinePublish".equals(param)) {
            return R.drawable.home_tab_driver_path;
        }
        if ("DriverPath".equals(param)) {
            return R.drawable.home_tab_driver_path;
        }

        if ("AgentOrder".equals(param)) {
            return R.drawable.home_tab_agent_order;
        }

        if ("MallMain".equals(param)) {
            return R.drawable.home_tab_mall;
        }

        // Here MyShipperOrder gives home_my_shipper_order, while getMyIcon maps the same code to
        // function_my_order.
        if ("MyShipperOrder".equals(param)) {
            return R.drawable.home_my_shipper_order;
        }

        if ("ShipperFirstPage".equals(param)) {
            return R.drawable.home_tab_main;
        }


        // Any unmatched code, null included, gets the same "my" tab icon that ShipperMy, DriverMy,
        // VipMy and AgentMy return explicitly.
        return R.drawable.home_tab_my;
    }

    /**
     * Lookup for entries on the "My" page as an else-if chain; every branch returns and no code
     * repeats, so the order of the tests does not matter.
     */
    public static
    @DrawableRes int getMyIcon(String param) {
        if ("MyMeetingList".equals(param)) {
            return R.drawable.function_my_meeting_list;
        } else if ("MyShareGetMoney".equals(param)) {
            return R.drawable.function_my_share_get_money;
        } else if ("MyShipperOrder".equals(param)) {
            return R.drawable.function_my_order;
        } else if ("MyShipperOrderCHP".equals(param)) {
            return R.drawable.function_my_order;
        } else if ("MyShipperOrderSFC".equals(param)) {
            return R.drawable.function_my_order;
        } else if ("MyMeeting".equals(param)) {
            return R.drawable.function_my_meeting;
        } else if ("MyMoney".equals(param)) {
            return R.drawable.function_my_money;
        } else if ("MyShareCharts".equals(param)) {
            // MyShareCharts and MyShare share one icon.
            return R.drawable.function_my_share;
        } else if ("MyShare".equals(param)) {
            return R.drawable.function_my_share;
        } else if ("MyMailbox".equals(param)) {
            return R.drawable.function_my_mailbox;
        } else if ("MyShipperCarTeam".equals(param)) {
            return R.drawable.function_my_shipper_car_team;
        } else if ("MyAddVIP".equals(param)) {
            return R.drawable.function_my_add_vip;
        } else if ("MyMeetingSign".equals(param)) {
            return R.drawable.function_my_meeting_sign;
        } else if ("MyAuthentication".equals(param)) {
            return R.drawable.function_my_authentication;
        } else if ("MySetting".equals(param)) {
            return R.drawable.function_my_setting;
        } else if ("MyDriverOrder".equals(param)) {
            return R.drawable.function_my_order;
        } else if ("MyDriverOrderCHP".equals(param)) {
            return R.drawable.function_my_order;
        } else if ("MyDriverOrderSFC".equals(param)) {
            return R.drawable.function_my_order;
        } else if ("MyCarInfo".equals(param)) {
            // MyCarInfo reuses the authentication icon rather than a car-specific one.
            return R.drawable.function_my_authentication;
        } else if ("MyCarImage".equals(param)) {
            return R.drawable.function_my_car_image;
        } else if ("MyAgentTarget".equals(param)) {
            return R.drawable.drive_home_share;
        } else if ("MyAgentCarImg".equals(param)) {
            return R.drawable.car_aster_audit;
        } else if ("MyAgentLead".equals(param)) {
            return R.drawable.car_aster_audit_declare;
        } else if ("MyAgentBuy".equals(param)) {
            return R.drawable.icon_material_purchase;
        } else if ("MyOrderAgent".equals(param)) {
            return R.drawable.icon_region_order;
        } else if ("MyQCLove".equals(param)) {
            return R.drawable.icon_qc_love;
        } else if ("MyAward".equals(param)) {
            return R.drawable.icon_user_award;
        } else if ("ShipperMyCollection".equals(param)) {
            return R.drawable.icon_shipper_collection;
        } else if ("SpecLineCompanyInfo".equals(param)) {
            return R.drawable.line_company_rz;
        } else if ("MyInvoiceInfo".equals(param)) {
            return R.drawable.icon_invoice_order;
        } else if ("MyEnterpriseAccount".equals(param)) {
            return R.drawable.icon_company_money;
        }

        // Unmatched or null codes fall back to the setting icon, the same drawable MySetting
        // returns.
        return R.drawable.function_my_setting;
    }


    /**
     * Lookup for the logistics line home page: all eight recognised codes return line_company_rz,
     * so the chain only separates known codes from the function_my_setting fallback.
     */
    public static
    @DrawableRes int getLogisticsLineHome(String param) {
        if ("PlatformOrders".equals(param)) {
            return R.drawable.line_company_rz;
        } else if ("CreateWaybill".equals(param)) {
            return R.drawable.line_company_rz;
        } else if ("VehicleLoading".equals(param)) {
            return R.drawable.line_company_rz;
        } else if ("ToDischarge".equals(param)) {
            return R.drawable.line_company_rz;
        } else if ("SiteDistribution".equals(param)) {
            return R.drawable.line_company_rz;
        } else if ("DeliveryReceipt".equals(param)) {
            return R.drawable.line_company_rz;
        } else if ("WaybillTracking".equals(param)) {
            return R.drawable.line_company_rz;
        } else if ("ReceiptManagement".equals(param)) {
            return R.drawable.line_company_rz;
        }

        return R.drawable.function_my_setting;
    }
}
