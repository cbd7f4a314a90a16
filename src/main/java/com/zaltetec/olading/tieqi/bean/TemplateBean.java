package com.zaltetec.olading.tieqi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contract template: its document, fill-in controls and flow of steps. The screens fill it in and MakeContractParams turns it into a contract.
 */
public class TemplateBean implements Serializable {
    private int templateId;
    private String templateName;
    private String templateType;
    private String archiveId;
    private String archiveName;
    private String expirationDate;
    private int templateFlowId;
    private String templateFlowName;
    private boolean hasExpirationDays;
    private boolean taxTemplate;
    private ArrayList<String> templatePdfPicture;
    private ArrayList<ControlListBean> controlList;
    private StepModelsBean stepModels;

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public String getArchiveName() {
        return archiveName;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getTemplateFlowId() {
        return templateFlowId;
    }

    public void setTemplateFlowId(int templateFlowId) {
        this.templateFlowId = templateFlowId;
    }

    public String getTemplateFlowName() {
        return templateFlowName;
    }

    public void setTemplateFlowName(String templateFlowName) {
        this.templateFlowName = templateFlowName;
    }

    public boolean isHasExpirationDays() {
        return hasExpirationDays;
    }

    public void setHasExpirationDays(boolean hasExpirationDays) {
        this.hasExpirationDays = hasExpirationDays;
    }

    public boolean isTaxTemplate() {
        return taxTemplate;
    }

    public void setTaxTemplate(boolean taxTemplate) {
        this.taxTemplate = taxTemplate;
    }

    public ArrayList<String> getTemplatePdfPicture() {
        return templatePdfPicture;
    }

    public void setTemplatePdfPicture(ArrayList<String> templatePdfPicture) {
        this.templatePdfPicture = templatePdfPicture;
    }

    public ArrayList<ControlListBean> getControlList() {
        return controlList;
    }

    public void setControlList(ArrayList<ControlListBean> controlList) {
        this.controlList = controlList;
    }

    public StepModelsBean getStepModels() {
        return stepModels;
    }

    public void setStepModels(StepModelsBean stepModels) {
        this.stepModels = stepModels;
    }

    /**
     * A control of the document: a value to fill in (DIY_CONTROL) or a place for the step stepId (operate) to act; ids are the people of that step.
     */
    public static class ControlListBean implements Serializable {
        private String name;
        private String type;
        private String operate;
        private String referenceField;
        private String value;
        private int stepId;
        private ArrayList<Integer> ids;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getReferenceField() {
            return referenceField;
        }

        public void setReferenceField(String referenceField) {
            this.referenceField = referenceField;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getStepId() {
            return stepId;
        }

        public void setStepId(int stepId) {
            this.stepId = stepId;
        }

        public ArrayList<Integer> getIds() {
            return ids;
        }

        public void setIds(ArrayList<Integer> ids) {
            this.ids = ids;
        }
    }

    /**
     * The approval and signing flow of the template.
     */
    public static class StepModelsBean implements Serializable {
        private FlowStepBean flowStep;

        public FlowStepBean getFlowStep() {
            return flowStep;
        }

        public void setFlowStep(FlowStepBean flowStep) {
            this.flowStep = flowStep;
        }

        /**
         * The steps of the flow, by kind, in order.
         */
        public static class FlowStepBean implements Serializable {
            private ArrayList<SignBean> audit;
            private ArrayList<SignBean> sign;
            private ArrayList<SignBean> carbonCopy;

            public ArrayList<SignBean> getAudit() {
                return audit;
            }

            public void setAudit(ArrayList<SignBean> audit) {
                this.audit = audit;
            }

            public ArrayList<SignBean> getSign() {
                return sign;
            }

            public void setSign(ArrayList<SignBean> sign) {
                this.sign = sign;
            }

            public ArrayList<SignBean> getCarbonCopy() {
                return carbonCopy;
            }

            public void setCarbonCopy(ArrayList<SignBean> carbonCopy) {
                this.carbonCopy = carbonCopy;
            }

        /**
         * The ids already chosen in the other steps of the same list, which the step at position
         * may not choose again.
         */
        public static ArrayList<Integer> filterIds(List<SignBean> steps, int position) {
            ArrayList<Integer> ids = new ArrayList<>();
            for (int i = 0; i < steps.size(); i++) {
                if (i != position && steps.get(i).getIds() != null) {
                    ids.addAll(steps.get(i).getIds());
                }
            }
            return ids;
        }

            /**
             * One step of the flow: who (ids, userName) does what (operate: AUDIT, SIGN, SEAL or CARBON_COPY).
             */
            public static class SignBean implements Serializable {
                private int stepId;
                private String stepName;
                private String operate;
                private String checkModel;
                private String levelName;
                private ArrayList<Integer> ids;
                private ArrayList<String> userName;
                private ArrayList<String> referenceFields;

                public int getStepId() {
                    return stepId;
                }

                public void setStepId(int stepId) {
                    this.stepId = stepId;
                }

                public String getStepName() {
                    return stepName;
                }

                public void setStepName(String stepName) {
                    this.stepName = stepName;
                }

                public String getOperate() {
                    return operate;
                }

                public void setOperate(String operate) {
                    this.operate = operate;
                }

                public String getCheckModel() {
                    return checkModel;
                }

                public void setCheckModel(String checkModel) {
                    this.checkModel = checkModel;
                }

                public String getLevelName() {
                    return levelName;
                }

                public void setLevelName(String levelName) {
                    this.levelName = levelName;
                }

                public ArrayList<Integer> getIds() {
                    return ids;
                }

                public void setIds(ArrayList<Integer> ids) {
                    this.ids = ids;
                }

                public ArrayList<String> getUserName() {
                    return userName;
                }

                public void setUserName(ArrayList<String> userName) {
                    this.userName = userName;
                }

                public ArrayList<String> getReferenceFields() {
                    return referenceFields;
                }

                public void setReferenceFields(ArrayList<String> referenceFields) {
                    this.referenceFields = referenceFields;
                }
            }
        }
    }
}
